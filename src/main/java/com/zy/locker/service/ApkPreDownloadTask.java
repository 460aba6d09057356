package com.zy.locker.service;

import android.net.Uri;

import com.zy.locker.util.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * Fetches an APK ahead of time on DownloadService's pool, with no notification, into the app's
 * files folder under the URL's file name.
 */
class ApkPreDownloadTask implements Runnable {
	private final String url;

	/** iconUrl is the caller's second argument; the file name comes from the URL alone. */
	ApkPreDownloadTask(String url, String iconUrl) {
		this.url = url;
	}

	@Override
	public void run() {
		File file = new File(StorageUtils.getFilesDir(DownloadService.appContext),
				Uri.parse(url).getLastPathSegment());
		try {
			ApkDownloadTask.download(url, file, null);
		} catch (IOException e) {
			file.delete();
			e.printStackTrace();
		}
	}
}
