/*
 * Creates or edits an alarm note. onCreate reads the isUpdate extra; when editing, loadNote
 * fetches the note by id from NoteDao and fills the views. Tapping save builds a NoteSQLInfo from
 * the views, inserts or updates it, then calls AlarmScheduler.scheduleAlarms and finishes. The
 * weekday buttons toggle repeatDays, which is stored as a seven-character string of 0 and 1,
 * Sunday first.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.database.NoteDao;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.util.AlarmScheduler;
import com.zy.locker.util.DateUtil;
import com.zy.locker.util.ViewUtils;

public class AlarmActivity extends Activity implements View.OnClickListener {

	private EditText titleEdit;
	private TimePicker timePicker;
	private ToggleButton starToggle;
	private CheckBox vibrationBox, bellBox;
	private Button sundayButton, mondayButton, tuesdayButton, wednesdayButton,
			thursdayButton, fridayButton, saturdayButton;
	private TextView saveButton;
	/**
	 * Index 0 is Sunday and 6 is Saturday, the same indexing as repeatDays and the characters of
	 * repeatDate.
	 */
	private Button[] dayButtons = new Button[7];
	/**
	 * Empty for a new note until saveNewNote assigns one; when editing it holds the loaded id, so
	 * buildNote sends the same id to update.
	 */
	private String noteId;
	private String activityTime;
	private String repeatDate;
	private String title;
	private String establishTime;
	private int starred;
	private int remindFlag;
	private int vibration;
	private int bell;
	// 默认选中周一至周五
	private int[] repeatDays = {0, 1, 1, 1, 1, 1, 0};
	/**
	 * The initializer is always overwritten in onCreate by the intent extra, which defaults to
	 * false.
	 */
	private boolean isUpdate = true;

	private NoteDao noteDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		noteDao = NoteDao.getInstance(this);
		Intent intent = getIntent();
		isUpdate = intent.getBooleanExtra("com.zy.locker.isUpdate", false);
		// Resets every field to empty or zero before anything is loaded.
		setNoteFields("", "", "", "", "", 0, 0, 0, 0);
		bindViews();
		// Must follow bindViews because loadNote writes into the views.
		loadNote(intent);
	}

	/**
	 * Runs only when editing; if no note matches the id, the views and fields keep their defaults.
	 */
	private void loadNote(Intent intent) {
		if (isUpdate) {
			NoteSQLInfo noteSQLInfo = noteDao.queryByNote(intent
					.getStringExtra("com.zy.locker.noteId"));
			if (noteSQLInfo != null) {
				titleEdit.setText(noteSQLInfo.getTitle());
				setRepeatDays(noteSQLInfo.getRepeatDate());
				if (noteSQLInfo.getStars() == 1) {
					starToggle.setChecked(true);
				}
				if (noteSQLInfo.getIsVibration() == 1) {
					vibrationBox.setChecked(true);
				}
				if (noteSQLInfo.getIsBell() == 1) {
					bellBox.setChecked(true);
				}
				setNoteFields(noteSQLInfo.getNoteId(),
						noteSQLInfo.getActivityTime(),
						noteSQLInfo.getRepeatDate(), noteSQLInfo.getTitle(),
						noteSQLInfo.getEstablishTime(), noteSQLInfo.getStars(),
						noteSQLInfo.getIsRemind(), noteSQLInfo.getIsVibration(),
						noteSQLInfo.getIsBell());
				// buildNote stores the time as hour+"时"+minute+"分", for example "7时5分"; splitting
				// on non-digits gives ["7","5"] because split drops the trailing empty piece, so
				// time[0] is the hour and time[1] the minute.
				activityTime = noteSQLInfo.getActivityTime();
				// 用正则表达式按照非数字对时间字符串进行拆分
				String[] time = activityTime.split("\\D");
				timePicker.setCurrentHour(Integer.parseInt(time[0]));
				timePicker.setCurrentMinute(Integer.parseInt(time[1]));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_action_save:
			title = titleEdit.getText().toString().trim();
			// A blank or whitespace-only title shows a toast; nothing is saved and the activity
			// stays open.
			if (title.equals("")) {
				Toast.makeText(getApplicationContext(), "标题为空!",
						Toast.LENGTH_SHORT).show();
			} else {
				if (isUpdate) {
					updateNote();
				} else {
					saveNewNote();
				}
				// Runs after the store write, for both new and edited notes.
				AlarmScheduler.scheduleAlarms(getApplicationContext());
				finish();
			}
			break;
		case R.id.btn_sunday:
			toggleDay(0);
			break;
		case R.id.btn_monday:
			toggleDay(1);
			break;
		case R.id.btn_tuesday:
			toggleDay(2);
			break;
		case R.id.btn_wednesday:
			toggleDay(3);
			break;
		case R.id.btn_thursday:
			toggleDay(4);
			break;
		case R.id.btn_friday:
			toggleDay(5);
			break;
		case R.id.btn_saturday:
			// Falls through to default, which only breaks.
			toggleDay(6);
		default:
			break;
		}
	}

	/**
	 * 存储一个新的便签
	 */
	private void saveNewNote() {
		// A new note's id is the current time in milliseconds, as a string.
		noteId = String.valueOf(System.currentTimeMillis());
		NoteSQLInfo noteSQLInfo = buildNote();
		noteDao.insert(noteSQLInfo);
		Toast.makeText(getApplicationContext(), "保存成功!", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * updateNote(更新便签)
	 */
	private void updateNote() {
		// Reuses the noteId set in loadNote; this method finishes the activity, and onClick calls
		// finish as well.
		NoteSQLInfo noteSQLInfo = buildNote();
		noteDao.update(noteSQLInfo);
		Toast.makeText(getApplicationContext(), "更新成功!", Toast.LENGTH_SHORT)
				.show();
		finish();
	}

	/**
	 * 根据界面输入组建便签
	 */
	private NoteSQLInfo buildNote() {
		// Builds the time string that loadNote later splits. repeatDate joins the seven flags, so
		// the default weekday selection gives "0111110". remindFlag is always 1, and establishTime
		// is reset to the current date on every save, edits included.
		activityTime = timePicker.getCurrentHour() + "时"
				+ timePicker.getCurrentMinute() + "分";
		repeatDate = String.valueOf(repeatDays[0]) + repeatDays[1]
				+ repeatDays[2] + repeatDays[3] + repeatDays[4] + repeatDays[5]
				+ repeatDays[6];
		if (starToggle.isChecked()) {
			starred = 1;
		} else {
			starred = 0;
		}
		if (vibrationBox.isChecked()) {
			vibration = 1;
		} else {
			vibration = 0;
		}
		if (bellBox.isChecked()) {
			bell = 1;
		} else {
			bell = 0;
		}
		remindFlag = 1;
		establishTime = DateUtil.getChineseDate();
		return new NoteSQLInfo(noteId, "alarmNote", title, "", activityTime,
				remindFlag, starred, vibration, bell, repeatDate, "", "", 0,
				establishTime, "1");
	}

	/**
	 * 点击事件切换选中的星期取值
	 */
	private void toggleDay(int index) {
		// Flips the day between 0 and 1 and swaps the button background to match.
		if (repeatDays[index] == 0) {
			repeatDays[index] = 1;
			dayButtons[index].setBackgroundResource(R.drawable.alarm_day_on);
		} else {
			repeatDays[index] = 0;
			dayButtons[index].setBackgroundResource(R.drawable.alarm_day_off);
		}
	}

	/**
	 * 用重复闹钟的日期重新设置闹钟选中的星期
	 */
	private void setRepeatDays(String repeatDate) {
		// Reads the first seven characters as digits, so "1000001" selects Sunday and Saturday.
		// Any non-zero digit shows as on; a shorter string or a non-digit throws.
		for (int i = 0; i < repeatDays.length; i++) {
			repeatDays[i] = Integer.parseInt(String.valueOf(repeatDate.charAt(i)));
			if (repeatDays[i] == 0) {
				dayButtons[i].setBackgroundResource(R.drawable.alarm_day_off);
			} else {
				dayButtons[i].setBackgroundResource(R.drawable.alarm_day_on);
			}
		}
	}

	/**
	 * 设置便签的各字段
	 */
	private void setNoteFields(String noteId, String activityTime,
			String repeatDate, String establishTime, String title,
			int starred, int remindFlag, int vibration, int bell) {
		this.noteId = noteId;
		this.activityTime = activityTime;
		this.repeatDate = repeatDate;
		this.establishTime = establishTime;
		this.title = title;
		this.starred = starred;
		this.remindFlag = remindFlag;
		this.vibration = vibration;
		this.bell = bell;
	}

	private void bindViews() {
		titleEdit = (EditText) findViewById(R.id.et_alarm_title);
		timePicker = (TimePicker) findViewById(R.id.tp_timepicker);
		starToggle = (ToggleButton) findViewById(R.id.tb_star);
		vibrationBox = (CheckBox) findViewById(R.id.cb_vibration);
		bellBox = (CheckBox) findViewById(R.id.cb_bell);
		sundayButton = (Button) findViewById(R.id.btn_sunday);
		mondayButton = (Button) findViewById(R.id.btn_monday);
		tuesdayButton = (Button) findViewById(R.id.btn_tuesday);
		wednesdayButton = (Button) findViewById(R.id.btn_wednesday);
		thursdayButton = (Button) findViewById(R.id.btn_thursday);
		fridayButton = (Button) findViewById(R.id.btn_friday);
		saturdayButton = (Button) findViewById(R.id.btn_saturday);
		saveButton = (TextView) findViewById(R.id.btn_action_save);
		sundayButton.setOnClickListener(this);
		mondayButton.setOnClickListener(this);
		tuesdayButton.setOnClickListener(this);
		wednesdayButton.setOnClickListener(this);
		thursdayButton.setOnClickListener(this);
		fridayButton.setOnClickListener(this);
		saturdayButton.setOnClickListener(this);
		// onClick has no case for this checkbox, so the click reaches default; the checkbox still
		// toggles its own state.
		vibrationBox.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		dayButtons[0] = sundayButton;
		dayButtons[1] = mondayButton;
		dayButtons[2] = tuesdayButton;
		dayButtons[3] = wednesdayButton;
		dayButtons[4] = thursdayButton;
		dayButtons[5] = fridayButton;
		dayButtons[6] = saturdayButton;
		// 设置24小时格式
		timePicker.setIs24HourView(true);
	}

	@Override
	protected void onPause() {
		AnalyticsHelper.onPause(this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		AnalyticsHelper.onResume(this);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Releases the drawables under the root layout before the activity is destroyed.
		ViewUtils.unbindDrawables(findViewById(R.id.ll_alarm));
		super.onDestroy();
	}
}
