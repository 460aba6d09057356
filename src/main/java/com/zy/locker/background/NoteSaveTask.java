/*
 * Schedules note alarms off the UI thread: doInBackground waits one second, then passes the first
 * string argument and the stored context to NoteAlarmScheduler.scheduleAlarms.
 */
package com.zy.locker.background;

import android.content.Context;
import android.os.AsyncTask;

import com.zy.locker.NoteAlarmScheduler;
import com.zy.locker.domain.NoteSQLInfo;

public class NoteSaveTask extends AsyncTask<String, Void, NoteSQLInfo> {

	private Context context;

	@Override
	protected NoteSQLInfo doInBackground(String... params) {
		// execute must be given at least one string, or params[0] throws.
		return saveNote(params[0]);
	}

	@Override
	protected void onPostExecute(NoteSQLInfo result) {
		onNoteSaved(result);
	}

	public NoteSaveTask(Context context) {
		this.context = context;
	}

	protected NoteSQLInfo saveNote(String... uri) {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		NoteAlarmScheduler.scheduleAlarms(context, uri[0]);
		// Always null, so onPostExecute and onNoteSaved receive null.
		return null;
	}

	protected void onNoteSaved(NoteSQLInfo note) {
		super.onPostExecute(note);
	}

}
