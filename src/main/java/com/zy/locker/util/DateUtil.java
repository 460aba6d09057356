package com.zy.locker.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具. Months given to the create methods are 1-based, as they come from the "yyyy年M月d日"
 * strings the notes store.
 */
public class DateUtil {

	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	private static String format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	public static Calendar createCalendar(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c;
	}

	public static Calendar createCalendarDateTime(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c;
	}

	public static Calendar subtractDays(Calendar c, int days) {
		return addDays(c, -days);
	}

	public static Calendar subtractMinutes(Calendar c, int minutes) {
		Calendar r = (Calendar) c.clone();
		r.add(Calendar.MINUTE, -minutes);
		return r;
	}

	public static Calendar addDays(Calendar c, int days) {
		Calendar r = (Calendar) c.clone();
		r.add(Calendar.DATE, days);
		return r;
	}

	/** "2014年8月5日" */
	public static String getChineseDate() {
		return format("yyyy年M月d日");
	}

	/** "8时5分", appended to a "Y年M月D日" date */
	public static String getCurrentTimeChinese() {
		return format("H时m分");
	}

	/** "2014年8月5日 星期二" */
	public static String getChineseDateWithWeek() {
		return getChineseDate() + " " + WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** "2014年8月5日8时5分": five numbers, not padded */
	public static String getChineseDateTime() {
		return format("yyyy年M月d日H时m分");
	}

	/** "20140805 08:05:09": sorts as text, its first 8 characters are the day */
	public static String getFormattedDateTime() {
		return format("yyyyMMdd HH:mm:ss");
	}

	/** "2014-08-05 08:05" */
	public static String getDateTimeString() {
		return format("yyyy-MM-dd HH:mm");
	}

	/** "08:05" */
	public static String getCurrentTimeHm() {
		return format("HH:mm");
	}

	/** "8月5日 星期二" */
	public static String getCurrentDateLabel() {
		return format("M月d日") + " " + WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** milliseconds as "mm:ss" */
	public static String formatDuration(int ms) {
		int seconds = ms / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
