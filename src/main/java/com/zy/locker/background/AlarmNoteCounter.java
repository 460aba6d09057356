/*
 * Counts upcoming to-do notes on a worker thread and reports the count to a handler. run keeps
 * each note whose type isn't "alarmNote" and whose activity time is not yet past. It then counts
 * those whose day equals todayText or tomorrowText, and posts the total as message what 2, with
 * the int stored under "number".
 */
package com.zy.locker.background;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zy.locker.NoteAlarmScheduler;
import com.zy.locker.adapter.CalendarAdapter;
import com.zy.locker.domain.NoteSQLInfo;

import java.util.ArrayList;

public class AlarmNoteCounter extends Thread {
	private Handler handler;
	private Context context;
	private CalendarAdapter calendarAdapter;

	private String todayText, tomorrowText, year;
	private ArrayList<NoteSQLInfo> notes;

	public AlarmNoteCounter(Handler handler, Context context, String todayText, String tomorrowText,
			String year, ArrayList<NoteSQLInfo> notes) {
		this.handler = handler;
		this.context = context;
		this.todayText = todayText;
		this.tomorrowText = tomorrowText;
		this.year = year;
		this.notes = notes;
	}

	public void run() {
		calendarAdapter = new CalendarAdapter();
		ArrayList<NoteSQLInfo> list = new ArrayList<NoteSQLInfo>();

		// A time without 年 gets the year field and 年 prepended before toFullDateTime, so a
		// year-less note time is judged within that year. The stored note itself is left
		// unchanged.
		for (int i = 0; i < notes.size(); i++) {
			NoteSQLInfo mNote = notes.get(i);
			String time = notes.get(i).getActivityTime();
			if (!"alarmNote".equals(mNote.getType())) {
				if (time.indexOf("年") == -1)
					time = year + "年" + time;
				if (!NoteAlarmScheduler.isPast(calendarAdapter.toFullDateTime(time)))
					list.add(mNote);
			}
		}

		// 待办计数
		int number = 0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// The day match uses the note's own activity time, not the year-prefixed copy
				// built above.
				if (todayText.equals(calendarAdapter.trimToDay(list
						.get(i).getActivityTime()))
						|| tomorrowText.equals(calendarAdapter.trimToDay(list
								.get(i).getActivityTime())))
					number++;
			}
		}

		Bundle bundle = new Bundle();
		bundle.putInt("number", number);
		Message msg = new Message();
		msg.setData(bundle);
		msg.what = 2;
		handler.sendMessage(msg);
	}
}
