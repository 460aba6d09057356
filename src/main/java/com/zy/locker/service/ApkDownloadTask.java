package com.zy.locker.service;

import android.os.Bundle;
import android.os.Message;

import com.zy.locker.config.AppConfig;
import com.zy.locker.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one product's APK on DownloadService's pool and reports to DownloadService's handler:
 * 3 with each new whole percent (stored in progressMap first), 2 with the finished file, 0 when
 * storage is not mounted, 4 when the download fails. msg.arg1 is the download id, data "name" the
 * product's name.
 */
public class ApkDownloadTask implements Runnable {
	private final String downloadUrl;
	private final String packageName;
	private final int id;
	private final String appName;

	ApkDownloadTask(String downloadUrl, String packageName, int id, String appName) {
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.id = id;
		this.appName = appName;
	}

	@Override
	public void run() {
		if (!StorageUtils.isExternalStorageMounted()) {
			send(0, "存储卡不可用，无法下载" + appName);
			return;
		}
		File file = new File(StorageUtils.getFilesDir(DownloadService.appContext), packageName + ".apk");
		try {
			download(downloadUrl, file, this);
			send(2, file);
		} catch (IOException e) {
			file.delete();
			send(4, appName + "下载失败");
		}
	}

	void onProgress(int percent) {
		DownloadService.progressMap.put(id, percent);
		send(3, null);
	}

	private void send(int what, Object obj) {
		Message msg = DownloadService.downloadHandler.obtainMessage(what, id, 0, obj);
		Bundle data = new Bundle();
		data.putString("name", appName);
		msg.setData(data);
		DownloadService.downloadHandler.sendMessage(msg);
	}

	/**
	 * Copies the body of url into file; reports each new whole percent to task when task is given
	 * and the server sends a length.
	 */
	public static void download(String url, File file, ApkDownloadTask task) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		OutputStream out = null;
		try {
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			int total = conn.getContentLength();
			in = conn.getInputStream();
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			byte[] buf = new byte[AppConfig.bufferSize];
			long done = 0;
			int lastPercent = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				if (task != null && total > 0 && done * 100 / total > lastPercent) {
					lastPercent = (int) (done * 100 / total);
					task.onProgress(lastPercent);
				}
			}
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			conn.disconnect();
		}
	}
}
