package com.zy.locker.util;

import android.content.Context;
import android.content.Intent;

import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.NoteDao;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.receiver.AlarmReciver;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Arms OPEN_ALARM for the nearest coming ring of the enabled alarm-clock notes (type "alarmNote",
 * time "H时m分", repeatDate seven 0/1 digits with Sunday first). A note with no day chosen rings at
 * its next H:m. The chosen note's vibration and bell flags are written to the prefs that
 * AlarmReciver reads when OPEN_ALARM fires.
 */
public class AlarmScheduler {

	public static void scheduleAlarms(Context context) {
		Intent intent = new Intent(context, AlarmReciver.class);
		intent.setAction("com.zy.locker.OPEN_ALARM");
		ArrayList<NoteSQLInfo> notes = NoteDao.getInstance(context).queryByFlag("1");
		NoteSQLInfo nearest = null;
		Calendar nearestTime = null;
		if (notes != null) {
			for (NoteSQLInfo note : notes) {
				if (!"alarmNote".equals(note.getType()) || note.getIsRemind() == null
						|| note.getIsRemind() != 1) {
					continue;
				}
				Calendar next = nextRing(note.getActivityTime(), note.getRepeatDate());
				if (next != null && (nearestTime == null || next.before(nearestTime))) {
					nearest = note;
					nearestTime = next;
				}
			}
		}
		if (nearest == null) {
			AlarmSetter.cancelScheduledAlarm(context, intent);
			return;
		}
		LockerPrefs prefs = LockerPrefs.getInstance(context);
		prefs.putInt("vibration", nearest.getIsVibration() == null ? 0 : nearest.getIsVibration());
		prefs.putInt("bell", nearest.getIsBell() == null ? 0 : nearest.getIsBell());
		prefs.putInt("istodayalarm", 0);
		AlarmSetter.setAlarmAtDateTime(context, intent, nearestTime.get(Calendar.YEAR),
				nearestTime.get(Calendar.MONTH) + 1, nearestTime.get(Calendar.DATE),
				nearestTime.get(Calendar.HOUR_OF_DAY), nearestTime.get(Calendar.MINUTE), 0);
	}

	/** The first H:m strictly after now on an enabled weekday, or null if the time is unreadable. */
	static Calendar nextRing(String time, String repeatDate) {
		if (time == null) {
			return null;
		}
		String[] hm = time.split("\\D");
		if (hm.length < 2) {
			return null;
		}
		boolean anyDay = repeatDate == null || repeatDate.indexOf('1') == -1;
		Calendar now = Calendar.getInstance();
		Calendar c = (Calendar) now.clone();
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i <= 7; i++) {
			int weekday = c.get(Calendar.DAY_OF_WEEK) - 1; // 0 = Sunday
			if (c.after(now) && (anyDay || (weekday < repeatDate.length()
					&& repeatDate.charAt(weekday) == '1'))) {
				return c;
			}
			c.add(Calendar.DATE, 1);
		}
		return null;
	}
}
