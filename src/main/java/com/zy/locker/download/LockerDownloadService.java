package com.zy.locker.download;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zy.locker.service.ApkDownloadTask;
import com.zy.locker.util.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * Downloads the new version of this app for the update dialog (action com.zy.locker.DownApkAction,
 * extras "url" and "tempApkName") into the app's files folder, then opens the package installer on
 * it. Requests are handled one at a time on a worker thread.
 */
public class LockerDownloadService extends IntentService {

	public LockerDownloadService() {
		super("LockerDownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !"com.zy.locker.DownApkAction".equals(intent.getAction())) {
			return;
		}
		String url = intent.getStringExtra("url");
		File file = new File(StorageUtils.getFilesDir(this), intent.getStringExtra("tempApkName"));
		try {
			ApkDownloadTask.download(url, file, null);
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			showToast("更新下载失败");
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(install);
	}

	private void showToast(final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
