/*
 * Calendar arithmetic for a month grid: a leap-year test, the month length and the weekday index
 * of the first day. Each call also stores its result in one of two fields, overwriting the last
 * value.
 */
package com.zy.locker.util;

import java.util.Calendar;

public class CalendarHelper {
	private int daysInMonth = 0;
	private int firstWeekday = 0;

	public boolean isLeapYear(int year) {
		// Gregorian rule: a century year is leap only if divisible by 400. For example, 2000 is
		// leap, 1900 is not, and 2024 is.
		return ((year % 100 == 0) && (year % 400 == 0)) || ((year % 100 != 0) && (year % 4 == 0));
	}
	
	/**
	 * Month is 1-based. A value outside 1..12 falls to default and returns whatever an earlier
	 * call stored, or 0 on a fresh instance.
	 */
	public int getDaysInMonth(boolean isLeapYear, int month) {
		switch (month)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
            	daysInMonth = 31;
            	break;
            case 4:
            case 6:
            case 9:
            case 11:
            	daysInMonth = 30;
            	break;
            case 2:
            	if (isLeapYear)
                    daysInMonth = 29;
                else
                    daysInMonth = 28;
            	break;
            default:
            	break;
        }
		return daysInMonth;
	}
	
	// 关于Calendar中的DAY_OF_WEEK所代表的星期，JDK中有这样一段解释：
    // Field number for <code>get</code> and <code>set</code> indicating the
    // day of the week.  This field takes values <code>SUNDAY</code>,
    // <code>MONDAY</code>, <code>TUESDAY</code>, <code>WEDNESDAY</code>,
    // <code>THURSDAY</code>, <code>FRIDAY</code>, and <code>SATURDAY</code>.
	// “0代表星期日，1代表星期一，2代表星期二……6代表星期六”
	public int getFirstWeekday(int year, int month) {
		Calendar c = Calendar.getInstance();
		// Calendar months are 0-based, so month - 1 converts the 1-based argument. The time of day
		// stays at the current time, which does not affect DAY_OF_WEEK.
		c.set(year, month - 1, 1);
		firstWeekday = c.get(Calendar.DAY_OF_WEEK) - 1;
		
		return firstWeekday;
	}
}
