package com.zy.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

import com.zy.locker.R;
import com.zy.locker.background.NoteSaveTask;
import com.zy.locker.database.NoteDao;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.util.DateUtil;
import com.zy.locker.util.ToastUtils;

import java.util.Calendar;

/**
 * Birthday editor. New: extras "Year"/"Month"/"Day" (strings, may be null) preset the date.
 * Edit: "com.zy.locker.isUpdate" with "com.zy.locker.noteId". The date is stored as "Y年M月D日",
 * or "M月D日" when the year is ignored; the scheduler adds the 10:00 ring time.
 */
public class BirthdayReminderActivity extends Activity implements View.OnClickListener {

	private DatePicker datePicker;
	private CheckBox ignoreYearBox;
	private CheckBox remindBox;
	private EditText titleEdit;
	private EditText remarksEdit;
	private NoteDao noteDao;
	private boolean isUpdate;
	private String noteId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday);
		noteDao = NoteDao.getInstance(this);
		datePicker = (DatePicker) findViewById(R.id.dp_birthdayData);
		ignoreYearBox = (CheckBox) findViewById(R.id.cb_ignoreYear);
		remindBox = (CheckBox) findViewById(R.id.cb_remind);
		titleEdit = (EditText) findViewById(R.id.et_title);
		remarksEdit = (EditText) findViewById(R.id.et_remarks);
		findViewById(R.id.tv_save).setOnClickListener(this);

		Intent intent = getIntent();
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH) + 1;
		int day = today.get(Calendar.DATE);
		if (intent.getStringExtra("Year") != null && intent.getStringExtra("Month") != null
				&& intent.getStringExtra("Day") != null) {
			year = Integer.parseInt(intent.getStringExtra("Year"));
			month = Integer.parseInt(intent.getStringExtra("Month"));
			day = Integer.parseInt(intent.getStringExtra("Day"));
		}
		isUpdate = intent.getBooleanExtra("com.zy.locker.isUpdate", false);
		if (isUpdate) {
			noteId = intent.getStringExtra("com.zy.locker.noteId");
			NoteSQLInfo note = noteDao.queryByNote(noteId);
			if (note != null) {
				titleEdit.setText(note.getTitle());
				remarksEdit.setText(note.getContent());
				remindBox.setChecked(note.getIsRemind() != null && note.getIsRemind() == 1);
				boolean ignoreYear = note.getIsIgnoreYear() != null && note.getIsIgnoreYear() == 1;
				ignoreYearBox.setChecked(ignoreYear);
				String[] parts = note.getActivityTime().split("\\D+");
				int i = ignoreYear ? 0 : 1;
				if (!ignoreYear) {
					year = Integer.parseInt(parts[0]);
				}
				month = Integer.parseInt(parts[i]);
				day = Integer.parseInt(parts[i + 1]);
			}
		}
		datePicker.updateDate(year, month - 1, day);
	}

	@Override
	public void onClick(View v) {
		String title = titleEdit.getText().toString().trim();
		if (title.equals("")) {
			ToastUtils.showToast(this, "请输入标题");
			return;
		}
		int ignoreYear = ignoreYearBox.isChecked() ? 1 : 0;
		String date = (datePicker.getMonth() + 1) + "月" + datePicker.getDayOfMonth() + "日";
		if (ignoreYear == 0) {
			date = datePicker.getYear() + "年" + date;
		}
		if (!isUpdate) {
			noteId = System.currentTimeMillis() + "";
		}
		NoteSQLInfo note = new NoteSQLInfo(noteId, "birthdayNote", title,
				remarksEdit.getText().toString().trim(), date, remindBox.isChecked() ? 1 : 0, 0, -1, -1,
				"", "", "", ignoreYear, DateUtil.getChineseDate(), "1");
		if (isUpdate) {
			noteDao.update(note);
		} else {
			noteDao.insert(note);
		}
		new NoteSaveTask(this).execute("birthdayNote");
		finish();
	}
}
