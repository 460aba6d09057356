package com.zy.locker.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunar calendar for 1900-2050, from the published lunar-year data table: Gregorian date to
 * lunar date, cyclical and animal year, festivals and the 24 solar terms.
 */
public class LunarCalendar {

	/**
	 * One entry a lunar year from 1900 to 2050. Bits 15..4: months 1..12, set for a 30-day month
	 * (else 29). Bits 3..0: the month after which a leap month comes (0: none). Bit 16: the leap
	 * month has 30 days.
	 */
	private static final int[] LUNAR_INFO = {
		0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
		0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
		0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
		0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
		0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
		0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
		0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
		0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
		0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
		0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
		0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
		0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
		0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
		0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
		0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
		0x14b63 }; // 2050

	/** Minutes from 小寒 1900 to each solar term of a year, for the mean tropical year below: the first estimate. */
	private static final int[] TERM_MINUTES = { 0, 21208, 42467, 63836, 85337, 107014, 128867,
			150921, 173149, 195551, 218072, 240693, 263343, 285989, 308563, 331033, 353350, 375494,
			397447, 419210, 440795, 462224, 483532, 504758 };
	/** 小寒 1900: 1900-01-06 02:05 UTC. */
	private static final long TERM_BASE = -2208549300000L;
	private static final double TROPICAL_YEAR_MS = 31556925974.7;
	private static final String[] TERMS = { "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明",
			"谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露",
			"霜降", "立冬", "小雪", "大雪", "冬至" };

	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] TENS = { "初", "十", "廿", "三" };
	private static final String[] UNITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	/** Lunar festivals "month-day"; 除夕 is the last day of the twelfth month. */
	private static final String[][] LUNAR_FESTIVALS = { { "1-1", "春节" }, { "1-15", "元宵节" },
			{ "5-5", "端午节" }, { "7-7", "七夕" }, { "7-15", "中元节" }, { "8-15", "中秋节" },
			{ "9-9", "重阳节" }, { "12-8", "腊八节" }, { "12-23", "小年" } };
	private static final String[][] SOLAR_FESTIVALS = { { "1-1", "元旦" }, { "2-14", "情人节" },
			{ "3-8", "妇女节" }, { "3-12", "植树节" }, { "4-1", "愚人节" }, { "5-1", "劳动节" },
			{ "5-4", "青年节" }, { "6-1", "儿童节" }, { "7-1", "建党节" }, { "8-1", "建军节" },
			{ "9-10", "教师节" }, { "10-1", "国庆节" }, { "12-24", "平安夜" }, { "12-25", "圣诞节" } };

	/** The main festivals: shown red, and told on the lock screen. */
	public static String[] festivals = { "春节", "元宵节", "清明", "端午节", "七夕", "中秋节", "重阳节",
			"腊八节", "除夕", "元旦", "劳动节", "国庆节" };
	/** The other days of note, shown in their own colour. */
	public static String[] holidays = { "情人节", "妇女节", "植树节", "愚人节", "青年节", "儿童节", "建党节",
			"建军节", "教师节", "平安夜", "圣诞节", "中元节", "小年" };

	/** Lunar year of the date last converted (the Gregorian year before its Spring Festival). */
	public static int lunarYear;
	/** Lunar day (1-30) of the date last converted, 0 when it is outside the table. */
	public int lunarDay;
	private int lunarMonth;
	private boolean leapMonth;
	private int solarYear;
	private String festival = "";
	private String solarTerm = "";

	/**
	 * The text for a calendar cell: the festival of the day if it has one, else its solar term, else
	 * the lunar month name on the first of a month ("闰四月"), else the lunar day ("初五"). With
	 * dayOnly the lunar day alone. month may be 0 or 13, meaning December of the year before or
	 * January of the year after. Returns "" outside 1900-01-31..2051.
	 */
	public String getLunarDate(int year, int month, int day, boolean dayOnly) {
		Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		date.clear();
		date.set(year, month - 1, day);
		year = date.get(Calendar.YEAR);
		month = date.get(Calendar.MONTH) + 1;
		day = date.get(Calendar.DAY_OF_MONTH);
		solarYear = year;
		festival = "";
		solarTerm = termOn(year, month, day);
		if (!toLunar(date)) {
			return "";
		}
		String dayName = dayName(lunarDay);
		if (dayOnly) {
			return dayName;
		}
		festival = festivalOn(month, day);
		if (festival.length() > 0) {
			return festival;
		}
		if (solarTerm.length() > 0) {
			return solarTerm;
		}
		if (lunarDay == 1) {
			return (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
		}
		return dayName;
	}

	/** The festival of the date last converted, if it lies in year; else "". */
	public String getFestivalText(int year) {
		return year == solarYear ? festival : "";
	}

	/** The solar term of the date last converted, if it lies in year; else "". */
	public String getSolarTerm(int year) {
		return year == solarYear ? solarTerm : "";
	}

	/** The year's stem and branch, e.g. 2014 "甲午". */
	public String getCyclicalYear(int year) {
		int n = ((year - 4) % 60 + 60) % 60;
		return GAN[n % 10] + ZHI[n % 12];
	}

	/** The year's animal, e.g. 2014 "马". */
	public String getAnimalYear(int year) {
		return ANIMALS[((year - 4) % 12 + 12) % 12];
	}

	/** Sets lunarYear, lunarMonth, leapMonth and lunarDay for a UTC midnight; false outside the table. */
	private boolean toLunar(Calendar date) {
		lunarDay = 0;
		Calendar start = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		start.clear();
		start.set(1900, 0, 31);
		int offset = (int) ((date.getTimeInMillis() - start.getTimeInMillis()) / 86400000L);
		if (offset < 0) {
			return false;
		}
		int year = 1900;
		while (year <= 2050 && offset >= yearDays(year)) {
			offset -= yearDays(year);
			year++;
		}
		if (year > 2050) {
			return false;
		}
		int leap = LUNAR_INFO[year - 1900] & 0xf;
		boolean isLeap = false;
		int month = 1;
		for (; month <= 12; month++) {
			int days = monthDays(year, month);
			if (offset < days) {
				break;
			}
			offset -= days;
			if (month == leap) {
				days = leapDays(year);
				if (offset < days) {
					isLeap = true;
					break;
				}
				offset -= days;
			}
		}
		lunarYear = year;
		lunarMonth = month;
		leapMonth = isLeap;
		lunarDay = offset + 1;
		return true;
	}

	private String festivalOn(int month, int day) {
		if (!leapMonth) {
			if (lunarMonth == 12 && lunarDay == monthDays(lunarYear, 12)) {
				return "除夕";
			}
			String key = lunarMonth + "-" + lunarDay;
			for (String[] f : LUNAR_FESTIVALS) {
				if (f[0].equals(key)) {
					return f[1];
				}
			}
		}
		String key = month + "-" + day;
		for (String[] f : SOLAR_FESTIVALS) {
			if (f[0].equals(key)) {
				return f[1];
			}
		}
		return "";
	}

	/** The solar term falling on the date (Beijing time), or "". */
	private static String termOn(int year, int month, int day) {
		for (int n = (month - 1) * 2; n < month * 2; n++) {
			Calendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
			c.setTimeInMillis(termTime(year, n));
			if (c.get(Calendar.MONTH) == month - 1 && c.get(Calendar.DAY_OF_MONTH) == day) {
				return TERMS[n];
			}
		}
		return "";
	}

	/**
	 * The moment (ms) of solar term n (0 = 小寒) of a year: from the mean estimate, refined until
	 * the sun's apparent longitude is 285 + 15n degrees.
	 */
	private static long termTime(int year, int n) {
		double jd = ((long) (TROPICAL_YEAR_MS * (year - 1900)) + TERM_MINUTES[n] * 60000L + TERM_BASE)
				/ 86400000.0 + 2440587.5;
		double target = (285 + 15 * n) % 360;
		for (int i = 0; i < 4; i++) {
			double diff = target - sunLongitude(jd);
			diff -= 360 * Math.floor((diff + 180) / 360);
			jd += diff * 365.2422 / 360;
		}
		return (long) ((jd - 2440587.5) * 86400000.0);
	}

	/** The sun's apparent ecliptic longitude in degrees at Julian day jd (low-precision solar theory). */
	private static double sunLongitude(double jd) {
		double t = (jd - 2451545.0) / 36525;
		double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
		double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
		double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
				+ (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
		double omega = Math.toRadians(125.04 - 1934.136 * t);
		double lambda = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
		return lambda - 360 * Math.floor(lambda / 360);
	}

	private static String dayName(int day) {
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		return TENS[day / 10] + UNITS[day % 10];
	}

	private static int yearDays(int year) {
		int days = 348;
		for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
			if ((LUNAR_INFO[year - 1900] & bit) != 0) {
				days++;
			}
		}
		return days + leapDays(year);
	}

	private static int leapDays(int year) {
		int info = LUNAR_INFO[year - 1900];
		if ((info & 0xf) == 0) {
			return 0;
		}
		return (info & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int year, int month) {
		return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}
}
