package com.zy.locker.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Arms and cancels one-shot and repeating broadcast alarms. Every method builds the PendingIntent
 * the same way (request code 0, FLAG_UPDATE_CURRENT), so a new alarm for an intent replaces the
 * old one and cancel matches it: alarms are keyed by the intent's action and target.
 */
public class AlarmSetter {

	private static PendingIntent toPending(Context context, Intent intent) {
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static void setAt(Context context, Intent intent, long triggerAtMillis) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, toPending(context, intent));
	}

	/** month is 1-12. */
	public static void setAlarmAtDateTime(Context context, Intent intent, int year, int month,
			int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		setAt(context, intent, c.getTimeInMillis());
	}

	public static void cancelScheduledAlarm(Context context, Intent intent) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(toPending(context, intent));
	}

	public static void cancelAlarm(Context context, Intent intent) {
		cancelScheduledAlarm(context, intent);
	}

	/** Fires once, hours and minutes from now. */
	public static void startAlarmAfter(Context context, Intent intent, int hours, int minutes) {
		setAt(context, intent, System.currentTimeMillis() + (hours * 60L + minutes) * 60000L);
	}

	/** Fires every given number of minutes, the first time that many minutes from now. */
	public static void startRepeatingAlarm(Context context, Intent intent, int minutes) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long interval = minutes * 60000L;
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval,
				toPending(context, intent));
	}

	/** Fires at hour:minute of the day dayOffset days from today (0 = today). */
	public static void setAlarmOnDayOffset(Context context, Intent intent, int dayOffset,
			int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, dayOffset);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		setAt(context, intent, c.getTimeInMillis());
	}
}
