/*
 * Lets the user pick a work interval or a sleep time on a 24-hour picker and stores it in minutes
 * in LockerPrefs. setEditingStartTime chooses the mode and loads the stored value into the picker.
 * Each picker change recomputes the hint text and totalMinutes. Confirm dismisses, then writes
 * totalMinutes under workinterval or sleepinterval and logs the matching analytics event.
 */
package com.zy.locker.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.database.LockerPrefs;

public class TimeDialog extends Dialog implements View.OnClickListener,
		TimePicker.OnTimeChangedListener
{
	/**
	 * Picked time as hour * 60 + minute; 23:00 gives 1380.
	 */
	private int totalMinutes = 0;
	private boolean workingMode = true;
	private Button confirmButton;
	private Button cancelButton;
	private TextView hintView;
	private TimePicker timePicker;
	private View contentView;
	private Context context;

	public TimeDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.time_picker_dialog, null);
		this.setContentView(contentView);
		// Views are bound in the constructor, so setEditingStartTime works before the dialog is
		// shown.
		bindViews();
	}

	@SuppressLint("NewApi")
	private void bindViews()
	{
		hintView = (TextView) contentView.findViewById(R.id.time_hint);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
		confirmButton = (Button) contentView.findViewById(R.id.confirm_button);
		timePicker = (TimePicker) contentView
				.findViewById(R.id.mode_time_picker);

		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.cancel_button:
			this.dismiss();
			break;
		case R.id.confirm_button:
			this.dismiss();
			if (workingMode)
			{
				LockerPrefs.getInstance(getContext()).putInt(
						"workinterval", totalMinutes);
				AnalyticsHelper
						.onEvent(context, "WorkingModeComplete");
			}
			else
			{
				LockerPrefs.getInstance(getContext()).putInt(
						"sleepinterval", totalMinutes);
				AnalyticsHelper.onEvent(context,
						"SleepingModeComplete");
			}

			break;

		default:
			break;
		}

	}

	public void setEditingStartTime(boolean isWorkingMode)
	{
		this.workingMode = isWorkingMode;
		int time = 0;
		if (workingMode)
		{
			hintView.setText("您的休息时间间隔为:" + "02小时" + "00分");
			// Defaults when nothing is stored: 120 minutes for work, 23 * 60 = 1380 for sleep.
			time = LockerPrefs.getInstance(getContext()).getInt(
					"workinterval", 120);
		}
		else
		{
			hintView.setText("您的休息时间为:(" + "23:00" + ")");
			time = LockerPrefs.getInstance(getContext()).getInt(
					"sleepinterval", 23 * 60);
		}
		// Splits minutes into hour and remainder: 125 gives hour 2 and minute 5.
		timePicker.setCurrentHour(time / 60);
		timePicker.setCurrentMinute(time - time / 60 * 60);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hour, int minute)
	{
		String hint = formatHint(hour, minute);
		hintView.setText(hint);
		totalMinutes = hour * 60 + minute;

	}

	/**
	 * Pads each part to two digits, so 7 and 5 read 07 and 05; the mode chooses between interval
	 * wording and clock wording.
	 */
	private String formatHint(int hour, int minute)
	{
		String hourStr = "" + hour;
		String minuteStr = "" + minute;

		if (hour < 10)
		{
			hourStr = "0" + hour;
		}

		if (minute < 10)
		{
			minuteStr = "0" + minute;
		}

		if (workingMode)
		{
			return "您的休息时间间隔为:" + hourStr + "小时" + minuteStr + "分";
		}
		return "您的休息时间为:(" + hourStr + ":" + minuteStr + ")";
	}

}
