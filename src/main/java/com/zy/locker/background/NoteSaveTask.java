package com.zy.locker.background;

import android.content.Context;
import android.os.AsyncTask;

import com.zy.locker.NoteAlarmScheduler;
import com.zy.locker.domain.NoteSQLInfo;

public class NoteSaveTask extends AsyncTask {

	private Context context;

	@Override
	protected Object doInBackground(Object... params) {
		return saveNote((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		onNoteSaved((NoteSQLInfo) result);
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
		return null;
	}

	protected void onNoteSaved(NoteSQLInfo note) {
		super.onPostExecute(note);
	}

}
