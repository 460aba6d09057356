/*
 * Bottom-anchored dialog with five wheels for year, month, day, hour and minute, starting at the
 * current date and time. onCreate fills the static option arrays and then builds the wheels over
 * them, so fillOptions must run before initWheels. Year and month changes, through their
 * listeners, rebuild the day wheel's items for that month. Confirm joins the five values with
 * Chinese unit labels and passes the text to the TextListener; both buttons close the dialog with
 * cancel.
 */
package com.zy.locker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import com.zy.locker.R;
import com.zy.locker.util.Logger;
import com.zy.locker.widget.WheelAdapter;
import com.zy.locker.widget.WheelView;

import java.util.Calendar;

public class PickerDialog extends AlertDialog implements View.OnClickListener
{

	/**
	 * Static option arrays, refilled by fillOptions on every onCreate and shared by all instances.
	 */
	public static String[] years = null;

	public static String[] months = null;

	public static String[] days = null;

	public static String[] hours = null;

	public static String[] minutes = null;

	@SuppressWarnings("unused")
	public static String[] spareValues = null;

	public TextListener listener;

	private Button confirmButton;
	private Button cancelButton;

	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	Context context;

	private WheelAdapter dayAdapter;
	WheelView monthWheel;
	WheelView yearWheel;

	public PickerDialog(Context context)
	{
		super(context);
		this.context = context;
		this.getWindow().setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.month_time_picker_dialog);
		confirmButton = (Button) this.findViewById(R.id.btn_confirm);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		fillOptions();
		initWheels();
	}

	public void initWheels()
	{
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		// Calendar months count from 0, so adding 1 gives 1 to 12; the month wheel index is then
		// month - 1.
		month = month + 1;
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		yearWheel = (WheelView) findViewById(R.id.wheel_year);
		monthWheel = (WheelView) findViewById(R.id.wheel_month);
		dayWheel = (WheelView) findViewById(R.id.wheel_day);
		hourWheel = (WheelView) findViewById(R.id.wheel_hour);
		minuteWheel = (WheelView) findViewById(R.id.wheel_minute);

		yearWheel.setLabel("年");
		monthWheel.setLabel("月");
		dayWheel.setLabel("日");

		yearWheel.setAdapter(new WheelAdapter(years));
		// years begins at 1900, so the index is year - 1900; 2024 sits at index 124.
		yearWheel.setCurrentItem(year - 1900);
		yearWheel.setCyclic(true);
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

		monthWheel.setAdapter(new WheelAdapter(months));
		monthWheel.setCurrentItem(month - 1);
		monthWheel.setCyclic(true);
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

		dayAdapter = new WheelAdapter(days);
		dayWheel.setAdapter(dayAdapter);
		dayWheel.setCurrentItem(day - 1);
		dayWheel.setCyclic(true);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

		yearWheel.addChangingListener(new YearWheelListener(this));

		monthWheel.addChangingListener(new MonthWheelListener(this));

		dayWheel.addChangingListener(new DayWheelListener(this));

		hourWheel.setAdapter(new WheelAdapter(hours));
		// hours and minutes begin at 0, so each value is its own index.
		hourWheel.setCurrentItem(hour);
		hourWheel.setCyclic(true);
		hourWheel.setInterpolator(new AnticipateOvershootInterpolator());

		minuteWheel.setAdapter(new WheelAdapter(minutes));
		minuteWheel.setCurrentItem(minute);
		minuteWheel.setCyclic(true);
		minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());

	}

	/**
	 * Sets the day wheel to days 1 through N for the given month. For February, a year divisible
	 * by 4 but not by 100, or divisible by 400, gets 29: 2024 and 2000 give 29, 1900 gives 28.
	 */
	final void updateDayCount(int year, int month)
	{
		int maxDays = 0;

		switch (month)
		{
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			maxDays = 31;
			break;

		case 4:
		case 6:
		case 9:
		case 11:
			maxDays = 30;
			break;

		case 2:
			if ((year % 4 == 0) && year % 100 != 0 || year % 400 == 0)
			{
				maxDays = 29;
			}
			else
			{
				maxDays = 28;
			}

			break;

		// A month outside 1 to 12 leaves maxDays at 0, so the day list becomes empty.
		default:
			break;
		}

		String[] currentMonthDays = new String[maxDays];
		for (int i = 1; i <= currentMonthDays.length; i++)
		{
			currentMonthDays[i - 1] = "" + i;
		}

		dayAdapter.setItems(currentMonthDays);

		dayWheel.setAdapter(dayAdapter);

		Logger.info("TimePackerDialog", year + "-" + month + " has " + maxDays + " days");

	}

	public void fillOptions()
	{
		// 201 entries: 1900 through 2100.
		years = new String[201];
		for (int i = 0; i <= 200; i++)
		{
			years[i] = String.valueOf(i + 1900);
		}

		months = new String[12];
		for (int i = 0; i < 12; i++)
		{
			months[i] = String.valueOf(i + 1);
			if (months[i].length() < 2)
			{
				months[i] = "" + months[i];
			}
		}

		days = new String[31];
		for (int i = 0; i < 31; i++)
		{
			days[i] = String.valueOf(i + 1);
		}

		hours = new String[24];
		for (int i = 0; i < 24; i++)
		{
			hours[i] = String.valueOf(i);
			if (hours[i].length() < 2)
			{
				hours[i] = "" + hours[i];
			}
		}

		minutes = new String[60];
		for (int i = 0; i < 60; i++)
		{
			minutes[i] = String.valueOf(i);
			if (minutes[i].length() < 2)
			{
				minutes[i] = "" + minutes[i];
			}
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_cancel:
			this.cancel();
			break;
		case R.id.btn_confirm:
			// Produces text such as 2024年3月5日14时7分, without zero padding, because the option
			// strings are plain numbers.
			StringBuffer buffer = new StringBuffer();
			buffer.append(yearWheel.getCurrentItemValue()).append("年")
					.append(monthWheel.getCurrentItemValue()).append("月")
					.append(dayWheel.getCurrentItemValue()).append("日");
			buffer.append(hourWheel.getCurrentItemValue()).append("时")
					.append(minuteWheel.getCurrentItemValue()).append("分");
			if (listener != null)
			{
				listener.onTimePicked(buffer);
			}
			this.cancel();
			break;

		default:
			break;
		}

	}

	public void setListener(TextListener listener)
	{
		this.listener = listener;
	}
}
