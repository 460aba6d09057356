/*
 * Scans storage for audio files in the background through the native ScanCore, over a
 * comma-separated list of paths. onPreExecute records how many audios the database holds before
 * the scan. Each path's results are then added to one shared list. If the scan succeeds,
 * ScanFinishRunnable writes that list to the database on its own thread and works out how many
 * audios are new. The static finished flag is set to false in onPreExecute and back to true by
 * that runnable.
 */
package com.zy.locker.scan;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.zy.locker.database.LocalAudioDao;
import com.zy.locker.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioScanTask extends AsyncTask<String, Integer, Boolean> {
	private ScanCore scanCore;
	private String[] paths;
	private String filter;
	/**
	 * These fields are package-private because ScanFinishRunnable reads and writes them after the
	 * scan.
	 */
	ArrayList<HashMap<String, String>> results;
	int totalCount;
	int newCount;
	int initialCount;
	static int scanType = ScanCore.SCAN_TYPE_NONE;
	LocalAudioDao dbHelper;
	Context context;
	/**
	 * The finish broadcast is sent only when this is true.
	 */
	public static boolean broadcastProgress = false;
	public static boolean finished = true;

	@Override
	protected Boolean doInBackground(String... params) {
		return runScan(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		handleScanResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		publishScanProgress(progress);
	}

	public AudioScanTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		totalCount = 0;
		initialCount = 0;
		dbHelper = LocalAudioDao.getInstance(context);
		results = new ArrayList<HashMap<String, String>>();
		scanCore = ScanCore.getInstance();
		AudioScanTask.finished = false;
		// This count is the baseline used to compute newCount after the scan.
		initialCount = dbHelper.getAudioCount();
	}

	protected Boolean runScan(String... params) {
		// params[0] is the scan type as a decimal string and params[1] is the path list, so at
		// least two parameters are required.
		scanType = Integer.parseInt(params[0]);
		String defaultPath = params[1];
		if (TextUtils.isEmpty(defaultPath)) {
			// Without a path the phone's storage root is scanned, as the callers pass it.
			List<String> list = new ArrayList<String>();
			list.add(Environment.getExternalStorageDirectory().getAbsolutePath());
			defaultPath = "";
			for (String s : list) {
				defaultPath += s;
				defaultPath += ",";
			}
			defaultPath.substring(0, defaultPath.lastIndexOf(",") + 1);
		}
		// For example, "/a,/b" gives two paths. The storage default "/x," gives just ["/x"],
		// because split drops trailing empty strings.
		String[] tempArr = defaultPath.split(",");
		paths = tempArr;
		return scanAllPaths();
	}

	protected void handleScanResult(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			// The database write runs on a new thread instead of the UI thread that onPostExecute
			// uses.
			Thread thread = new Thread(new ScanFinishRunnable(this));
			thread.start();
		}
	}

	protected void publishScanProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	private boolean scanAllPaths() {
		boolean rst = true;
		for (String path : paths) {
			String scanPath = path;
			Logger.debug("CScanAsyncTask", "scanAudio path = " + path);
			// Because of &=, one failed path makes the whole result false, but every remaining
			// path is still scanned.
			rst &= scanCore.scanAudio(scanPath, results, filter);
		}
		return rst;
	}

	void sendScanBroadcast(int ntype) {
		Intent intent = new Intent();
		intent.setAction("com.zy.local.scan.action");
		intent.putExtra("newAudio", newCount);
		intent.putExtra("scanStatus", ntype);
		context.sendBroadcast(intent);
	}
}
