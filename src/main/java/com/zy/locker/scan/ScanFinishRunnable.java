/*
 * Finishes an AudioScanTask off the UI thread by replacing the stored audios with the collected
 * results, working out how many are new, and optionally broadcasting that count.
 */
package com.zy.locker.scan;

class ScanFinishRunnable implements Runnable {
	final AudioScanTask task;

	ScanFinishRunnable(final AudioScanTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.results != null) {
			task.dbHelper.replaceAudios(task.context, task.results);
		}
		task.totalCount = task.dbHelper.getAudioCount();
		task.newCount = task.totalCount - task.initialCount;
		// If the database shrank, for example from 10 to 8 entries, the difference of -2 is
		// clamped to 0.
		if (task.newCount < 0) {
			task.newCount = 0;
		}
		if (AudioScanTask.broadcastProgress) {
			task.sendScanBroadcast(AudioScanTask.scanType);
		}
		AudioScanTask.finished = true;
	}
}
