/*
 * Builds the 42 cells of a month grid, each a "day.lunar" string that getView splits on the dot
 * into a solar day number and a lunar label. The constructors record today's date and load notes
 * through NoteDao. setDateOffset turns a base month plus a month offset into a year and month for
 * updateMonth, which gets the month's length and leading offset from CalendarHelper and has
 * fillCells build the cells with LunarCalendar. getView draws only the shown month's days, colors
 * weekends, holidays and festivals, highlights today and starts an AlarmNoteCounter per day. The
 * static preloadFestivals and saveFestival rebuild the current month's cells to store today's or
 * tomorrow's festival in LockerPrefs.
 */
package com.zy.locker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.background.AlarmNoteCounter;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.NoteDao;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.util.CalendarHelper;
import com.zy.locker.util.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 显示日历
 * 
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class CalendarAdapter extends BaseAdapter {
	// Notes returned by queryByFlag("1"); every AlarmNoteCounter started in getView receives this
	// list.
	private ArrayList<NoteSQLInfo> notes;
	private Context context;
	// Side label of the most recently bound cell; it is hidden on each bind and handed to that
	// cell's CountHandler.
	private TextView sideView;
	private boolean isLeapYear = false;
	// daysInMonth, leadingDays (blank cells before day 1) and prevMonthDays are set by
	// updateMonth; fillCells and getView use them to decide which positions belong to the shown
	// month.
	private int daysInMonth = 0;
	private int leadingDays = 0;
	private int prevMonthDays = 0;
	// Six rows of seven cells; each entry is "day.lunar", or the placeholder "32.32" for cells
	// outside the shown month.
	private String[] cells = new String[42];
	private CalendarHelper calendarHelper = null;
	private LunarCalendar lunarHelper = null;
	private String yearText = "";
	private String monthText = "";
	private String dayText = "";
	// Key of the highlighted cell in the form "Y年M月day.lunar"; fillCells sets it only when the
	// shown month contains today, otherwise it keeps its earlier value.
	private String selectedDate = "";
	// Month and day are unpadded so the split parts match String.valueOf of an int, e.g. "3"
	// rather than "03".
	private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-M-d");
	// Year and month of the shown month as set by fillCells; getView builds alarm date keys and
	// the selectedDate comparison from them.
	private String year = "";
	private String month = "";
	private String festivalText = "";
	private String lunarDay = "";
	private String solarTerm = "";
	private String today = "";
	private String todayYear = "";
	private String todayMonth = "";
	private String todayDay = "";
	// First cell after the shown month, the only trailing cell that holds a real "1.lunar" value.
	private String firstDayCell = "";
	
	// Splits today's "yyyy-M-d" string once into year, month and day; fillCells compares them with
	// each day to find today.
	public CalendarAdapter(){
		today = monthFormat.format(new Date());
        todayYear = today.split("-")[0];
        todayMonth = today.split("-")[1];
        todayDay = today.split("-")[2];
	}
	
	// Replaces the notes list that getView hands to each AlarmNoteCounter.
	public void loadNotes(Context context) {
		notes = NoteDao.getInstance(context).queryByFlag("1");
	}
	
	// this() must run first so the today fields exist before fillCells reads them; the helpers and
	// notes must be set before setDateOffset builds the cells.
	public CalendarAdapter(Context context,int jumpMonth,int jumpYear,int baseYear,int baseMonth,int day) {
		this();
		this.context = context;

		calendarHelper = new CalendarHelper();
		lunarHelper = new LunarCalendar();
		
		this.loadNotes(context);
		
		setDateOffset(jumpMonth, jumpYear, baseYear, baseMonth, day);
	}
	
	// Rebuilds the current month's cells without an adapter and stores today's festival, or
	// failing that tomorrow's prefixed with 明天, under "festival". currentYear and currentMonth
	// must be today's month, otherwise todayCell stays -1 and cells[-1] throws.
	public static void preloadFestivals(Context context, int currentYear, int currentMonth, int currentDay) {
		CalendarHelper calendarHelper = new CalendarHelper();
		LunarCalendar lunarHelper = new LunarCalendar();

		String cells[] = new String[42];
		boolean isLeapYear = calendarHelper.isLeapYear(currentYear);
		int daysInMonth = calendarHelper.getDaysInMonth(isLeapYear, currentMonth);
		int leadingDays = calendarHelper.getFirstWeekday(currentYear,currentMonth);
		int prevMonthDays = calendarHelper.getDaysInMonth(isLeapYear, currentMonth - 1);
		String today = "";
		String todayYear = "";
		String todayMonth = "";
		String todayDay = "";
		SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-M-d");
		Date date = new Date();
		today = monthFormat.format(date);
		todayYear = today.split("-")[0];
		todayMonth = today.split("-")[1];
		todayDay = today.split("-")[2];
		
		int dayNumber = 1;
		int nextFlag = 0;
		int todayCell=-1;
		int tomorrowCell=-1;
		// Same cell layout as fillCells, so today's and tomorrow's lunar labels can be read by
		// position.
		for (int i = 0; i < cells.length; i++) {
			// 前一个月显示的值
			if (i < leadingDays) {
				lunarHelper.getLunarDate(currentYear, currentMonth - 1, prevMonthDays - leadingDays + 1 + i, false);
				cells[i] = "" + 32 + "." + 32;
			}
			// 当前月显示的值
			else if (i < daysInMonth + leadingDays) {
				String currentCell = String.valueOf(i - leadingDays + 1);
				String lunarString = lunarHelper.getLunarDate(currentYear, currentMonth, i - leadingDays + 1, false);
				cells[i] = String.valueOf(i - leadingDays + 1) + "." + lunarString;
				if(todayYear.equals(String.valueOf(currentYear)) && todayMonth.equals(String.valueOf(currentMonth)) && todayDay.equals(currentCell)){
					// Tomorrow is the next grid cell; when today is the month's last day that is
					// the first trailing cell, which is why that cell alone gets a real "1.lunar"
					// value.
					tomorrowCell = i+1;
					todayCell=i;
				}
			}
			// 下一月显示的值
			else {
				String nextDayString;
				nextDayString = lunarHelper.getLunarDate(currentYear, currentMonth + 1, dayNumber, false);
				// Only the first trailing cell gets a real value; the rest become placeholders.
				if (nextFlag == 0) {
					cells[i] = dayNumber + "." + nextDayString;
					nextFlag++;
				} else {
					cells[i] = "" + 32 + "." + 32;
				}
				dayNumber++;
			}
		}

		// The lunar part after the dot is what saveFestival compares with festival names.
		String s_tomorrow = cells[tomorrowCell].split("\\.")[1];
		String s_today = cells[todayCell].split("\\.")[1];
		
		CalendarAdapter.saveFestival(s_today, "", context);
		// saveFestival stores "" when today matches no festival, so an empty value here means
		// today has none and tomorrow is tried.
		if("".equals(LockerPrefs.getInstance(context).getString("festival", ""))){
			CalendarAdapter.saveFestival(s_tomorrow, "明天", context);
		}
		
	}
	
	public void setDateOffset(int jumpMonth,int jumpYear,int baseYear,int baseMonth,int day){
		int cy = baseYear + jumpYear;
		int cm = baseMonth + jumpMonth;
		// Example: base month 11 with jumpMonth 3 gives cm 14, so base year + 1 and month 2; cm 12
		// takes the zero-remainder branch and gives base year, month 12. For cm ≤ 0, cm 0 gives
		// month 12 of base year − 1 and cm −1 gives month 11 of base year − 1.
		if(cm > 0){
			if(cm % 12 == 0){
				yearText = String.valueOf(cm / 12 + baseYear - 1);
				monthText = String.valueOf(12);
			}else{
				yearText = String.valueOf(cm / 12 + baseYear);
				monthText = String.valueOf(cm % 12);
			}
		}else{
			yearText = String.valueOf(baseYear - 1 + (cm / 12));
			monthText = String.valueOf(12 + cm % 12);
		}
		
		// Parses the computed year and month back to ints so updateMonth can rebuild the cells.
		dayText = String.valueOf(day);
		this.updateMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
			
	}

	@Override
	public int getCount() {
		// Always 42, the full six-row grid, whatever the month's length.
		return cells.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself; the cell text is read through getCell.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_calendar_item, null);
		}
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.calendarItem);
		TextView dayNumber = (TextView) convertView.findViewById(R.id.calendarItemText);
		TextView lunarText = (TextView) convertView.findViewById(R.id.calendarItemLunarText);
		sideView = (TextView) convertView.findViewById(R.id.calendarItemSide);
		// Hidden on every bind so a recycled view starts without an earlier cell's side label.
		sideView.setVisibility(View.GONE);

		// 拆分显示的值
		String cellNumber = cells[position].split("\\.")[0];
		// Day number before the dot, lunar label after it.
		String cellLunar = cells[position].split("\\.")[1];
		SpannableString ss = new SpannableString(cellNumber + "\n" + cellLunar);
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, cellNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(1.2f), 0, cellNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 设置文本数据
		if (cellLunar != null || cellLunar != "") {
			ss.setSpan(new RelativeSizeSpan(0.75f),
					cellNumber.length() + 1, cells[position].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		dayNumber.setText(cellNumber);
		lunarText.setText(cellLunar);
		// Text starts transparent, so placeholders and the first trailing cell stay invisible;
		// only positions of the shown month are colored below.
		dayNumber.setTextColor(Color.TRANSPARENT);
		lunarText.setTextColor(Color.TRANSPARENT);
		// 设置显示的文本颜色
		// 当月的文本颜色为黑色
		if(position < daysInMonth + leadingDays && position >= leadingDays){
			dayNumber.setTextColor(Color.BLACK);
			lunarText.setTextColor(Color.BLACK);
			// Two date keys for the day, with year ("Y年M月d日") and without ("M月d日"), go with the
			// year and notes to an AlarmNoteCounter whose CountHandler gets this cell's side view.
			String onceAlarmDate =  year + "年"+  month + "月"+ cellNumber+ "日";
			String repeatAlarmDate =   month + "月"+ cellNumber+ "日";
			AlarmNoteCounter counter = new AlarmNoteCounter(new CountHandler(this, sideView), 
					context, onceAlarmDate, repeatAlarmDate, 
					year, this.notes);
			counter.start();
		}
		// 周末的文本颜色为红色
		if (position < daysInMonth + leadingDays && position >= leadingDays) {
			// Remainders 0 and 6 are the first and last columns of each row of seven.
			if (position % 7 == 6 || position % 7 == 0) {
				dayNumber.setTextColor(Color.RED);
			}
		}
		// 节日颜色
		if (position < daysInMonth + leadingDays && position >= leadingDays) {
			// A matching holiday gets the status1 color; the festival loop runs afterwards, so a
			// name in both lists ends up red.
			for (int i = 0; i < LunarCalendar.holidays.length; i++) {
				if (LunarCalendar.holidays[i].equals(lunarText.getText())) {
					lunarText.setTextColor(context.getResources().getColor(R.color.status1));
				}
			}
		}
		// 节日颜色为红色
		if (position < daysInMonth + leadingDays && position >= leadingDays) {
			for (int i = 0; i < LunarCalendar.festivals.length; i++) {
				if (LunarCalendar.festivals[i].equals(lunarText.getText())) {
					lunarText.setTextColor(Color.RED);
				}
			}
		}
		// 当前选择背景色
		if (selectedDate.equals(this.getYear() + "年" + this.getMonth() + "月" + cells[position])) {
			layout.setBackgroundResource(R.drawable.calendar_date_select_bar);
		} else {
			layout.setBackgroundResource(0);
		}
		return convertView;
	}
    
	
	// Stores dayType plus the first festival equal to s_today under "festival", e.g. "明天" plus the
	// name for tomorrow. If the loop ends without a match, i equals the array length and "" is
	// stored.
	public static void saveFestival(String s_today,String dayType,Context context){
		int i = 0 ;
		for (; i < LunarCalendar.festivals.length; i++) {
			if (LunarCalendar.festivals[i].equals(s_today)) {
				String day = LunarCalendar.festivals[i];
				LockerPrefs.getInstance(context).putString("festival", dayType+day);
				break;
			}
		}
		if(i == LunarCalendar.festivals.length){
			LockerPrefs.getInstance(context).putString("festival", "");
		}
		
	}
	
	
	/**
	 * 
	 * 更新月份内容
	 * 
	 * @param year
	 * @param month
	 */
	public void updateMonth(int year, int month) {
		// 判断当月是否闰年
		isLeapYear = calendarHelper.isLeapYear(year);
		// 当月的日数
		daysInMonth = calendarHelper.getDaysInMonth(isLeapYear, month);
		// 第一天起始的偏移量
		leadingDays = calendarHelper.getFirstWeekday(year, month);
		// 前一个月的日数
		prevMonthDays = calendarHelper.getDaysInMonth(isLeapYear, month - 1);
		// 获得日历月份的日期
		fillCells(year, month);
	}

	// Example: with leadingDays 3 and daysInMonth 30, cells 0–2 are placeholders, 3–32 hold days
	// 1–30, cell 33 holds next month's day 1 and is saved in firstDayCell, and 34–41 are
	// placeholders.
	private void fillCells(int goYear, int goMonth) {
		int dayNumber = 1;
		int nextFlag = 0;

		for (int i = 0; i < cells.length; i++) {
			// 前一个月显示的值
			if (i < leadingDays) {
				lunarHelper.getLunarDate(goYear, goMonth - 1, prevMonthDays - leadingDays + 1 + i, false);
				cells[i] = "" + 32 + "." + 32;
			}
			// 当前月显示的值
			else if (i < daysInMonth + leadingDays) {
				String currentCell = String.valueOf(i - leadingDays + 1);
				String lunarString = lunarHelper.getLunarDate(goYear, goMonth, i - leadingDays + 1, false);
				cells[i] = String.valueOf(i - leadingDays + 1) + "." + lunarString;
				// Marks today's cell as selected when the shown month is today's.
				if (todayYear.equals(String.valueOf(goYear)) && todayMonth.equals(String.valueOf(goMonth)) && todayDay.equals(currentCell)) {
					selectedDate = todayYear + "年" + todayMonth + "月" + cells[i];
				}
				// These setters run for every day of the shown month, so afterwards they hold the
				// values computed after its last day; trailing cells do not call them.
				setYear(String.valueOf(goYear));
				setMonth(String.valueOf(goMonth));
				setFestivalText(lunarHelper.getFestivalText(goYear));
				// A lunarDay of 0 is stored as "".
				setLunarDay(lunarHelper.lunarDay == 0 ? "" : lunarHelper.lunarDay + "");
				setSolarTerm(lunarHelper.getSolarTerm(goYear));
			}
			// 下一月显示的值
			else {
				String nextDayString;
				nextDayString = lunarHelper.getLunarDate(goYear, goMonth + 1, dayNumber, false);
				if (nextFlag == 0) {
					cells[i] = dayNumber + "." + nextDayString;
					firstDayCell = cells[i];
					nextFlag++;
				} else {
					cells[i] = "" + 32 + "." + 32;
				}
				dayNumber++;
			}
		}

	}
    
    // First trailing cell from the last fillCells run, or "" before any.
    public String getFirstNextMonthCell(){
    	return firstDayCell;
    }
	
	// Keeps text up to the last 日, e.g. "3月5日8时" gives "3月5日"; without 日, lastIndexOf returns −1,
	// the end index is 0 and the result is "".
	public String trimToDay(String time){
		return time.substring(0, time.lastIndexOf("日")+1);
	}
	
	// Raw "day.lunar" text of the cell, or the "32.32" placeholder.
	public String getCell(int position){
		return cells[position];
	}

	// Example with shown year Y: "3月5日" gives "Y年3月5日23时59分59秒", and "3月5日8时30分" gives
	// "Y年3月5日8时30分0秒".
	public String toFullDateTime(String time){
		if(time.indexOf("年")==-1){
			time = getYear()+"年" + time;
		}
		if(time.indexOf("时")!=-1 || time.indexOf("分")!=-1){
			time = time + "0秒";
		}else{
			time = time + "23时59分59秒";
		}
		return time;
	}
	
	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	

	public void setFestivalText(String festivalText) {
		this.festivalText = festivalText;
	}


	public void setLunarDay(String lunarDay) {
		this.lunarDay = lunarDay;
	}

	public void setSolarTerm(String solarTerm) {
		this.solarTerm = solarTerm;
	}

}
