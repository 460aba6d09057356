package com.zy.locker.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zy.locker.stubserver.StubServer;
import com.zy.locker.NoteAlarmScheduler;
import com.zy.locker.R;
import com.zy.locker.activity.AlarmActivity;
import com.zy.locker.activity.BirthdayReminderActivity;
import com.zy.locker.activity.MainActivity;
import com.zy.locker.activity.NoteActivity;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.NoteDao;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.receiver.AlarmReciver;
import com.zy.locker.util.StorageUtils;
import com.zy.locker.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotesRemindersTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void fresh() throws Exception {
		// MainActivity's other pages fetch weather: keep them on this machine.
		server = StubServer.start(0);
		System.setProperty("locker.server", server.getUrl());
		NoteDao.instance = null;
		Field f = LockerPrefs.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		// NoteSaveTask's background step (1 s sleep, then scheduling) runs inline.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The framework clock (android.text.format.Time, used by the scheduler) starts at the
		// epoch under Robolectric: set it to the wall clock.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// The phone's notification sound, which AlarmReciver plays.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void reset() {
		ShadowPausedAsyncTask.reset();
		server.stop();
	}

	@Test
	public void noteWithReminderIsSavedListedArmedAndFires() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Intent open = pickType(main.get(), 1);
		assertEquals("记事", open.getStringExtra("type"));
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class, open).setup().get();
		((EditText) note.findViewById(R.id.et_title)).setText("开会");
		((CheckBox) note.findViewById(R.id.cb_alert)).setChecked(true);
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, 30);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		note.findViewById(R.id.rl_select_date).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		wheel(picker, R.id.wheel_year).setCurrentItem(at.get(Calendar.YEAR) - 1900);
		wheel(picker, R.id.wheel_month).setCurrentItem(at.get(Calendar.MONTH));
		wheel(picker, R.id.wheel_day).setCurrentItem(at.get(Calendar.DATE) - 1);
		wheel(picker, R.id.wheel_hour).setCurrentItem(at.get(Calendar.HOUR_OF_DAY));
		wheel(picker, R.id.wheel_minute).setCurrentItem(at.get(Calendar.MINUTE));
		picker.findViewById(R.id.btn_confirm).performClick();
		assertEquals(at.get(Calendar.YEAR) + "年" + (at.get(Calendar.MONTH) + 1) + "月" + at.get(Calendar.DATE) + "日"
				+ at.get(Calendar.HOUR_OF_DAY) + "时" + at.get(Calendar.MINUTE) + "分",
				((TextView) note.findViewById(R.id.tv_aleart_tiem)).getText().toString());
		note.findViewById(R.id.bt_finish).performClick();
		assertTrue(note.isFinishing());

		assertEquals(at.getTimeInMillis(), alarm("com.zy.locker.START_NOTE_ALAEM").triggerAtTime);
		assertEquals(at.getTimeInMillis() - 15 * 60000L, alarm("com.zy.locker.START_NOTE_ADVANCE_ALAEM").triggerAtTime);

		main.pause().resume();
		ListView list = (ListView) main.get().findViewById(R.id.note_swipe_deletable_listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("开会", ((NoteSQLInfo) list.getAdapter().getItem(0)).getTitle());

		fire("com.zy.locker.START_NOTE_ALAEM");
		assertEquals("开会时间到了", lastNotificationTitle());
		Intent lock;
		do {
			lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!"com.zy.locker.SHOW_LOCK_NOTE_TIME_UP".equals(lock.getAction()));
		assertEquals("开会", lock.getStringExtra("noteTimeUp"));
	}

	@Test
	public void emptyTitleIsRefusedAndTheDefaultTimeIsNotArmed() {
		Intent open = new Intent(app, NoteActivity.class).putExtra("type", "提醒");
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class, open).setup().get();
		note.findViewById(R.id.bt_finish).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		assertFalse(note.isFinishing());
		assertTrue(NoteDao.getInstance(app).queryByFlag("1").isEmpty());

		// No date picked: the note takes the current minute, which has passed by the time the
		// scheduler runs, so it is saved but not armed.
		String now = ((TextView) note.findViewById(R.id.tv_aleart_tiem)).getText().toString();
		((EditText) note.findViewById(R.id.et_title)).setText("取快递");
		((CheckBox) note.findViewById(R.id.cb_alert)).setChecked(true);
		// The scheduler runs a second after the click.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
		note.findViewById(R.id.bt_finish).performClick();
		assertEquals(now, NoteDao.getInstance(app).queryByFlag("1").get(0).getActivityTime());
		assertNull(alarm("com.zy.locker.START_NOTE_ALAEM"));
	}

	@Test
	public void voiceRecorderThatCannotStartStaysReadyAndLetsGoOfTheMicrophoneWhenClosed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class,
				new Intent(app, NoteActivity.class).putExtra("type", "记事")).setup().get();
		note.findViewById(R.id.bt_tape).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Button record = (Button) dialog.findViewById(R.id.btn_begin__or_stop);
		// A file where the recordings' folder should be: no recording can start.
		File blocked = new File(StorageUtils.getAudioCacheDir() + "notepad");
		blocked.getParentFile().mkdirs();
		blocked.createNewFile();
		record.performClick();
		assertEquals("录音失败", ShadowToast.getTextOfLatestToast());
		assertEquals("开始", record.getText().toString());
		dialog.findViewById(R.id.btn_save).performClick();
		assertFalse(dialog.isShowing());

		blocked.delete();
		note.findViewById(R.id.bt_tape).performClick();
		dialog = ShadowDialog.getLatestDialog();
		record = (Button) dialog.findViewById(R.id.btn_begin__or_stop);
		record.performClick();
		assertEquals("暂停", record.getText().toString());
		Field field = dialog.getClass().getDeclaredField("recorder");
		field.setAccessible(true);
		MediaRecorder microphone = (MediaRecorder) field.get(dialog);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(microphone).getState());
		dialog.cancel();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(microphone).getState());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void voiceNoteAndPicturesFromCameraAndGalleryAreKeptWithTheNote() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class,
				new Intent(app, NoteActivity.class).putExtra("type", "记事")).setup().get();
		((EditText) note.findViewById(R.id.et_title)).setText("看房");
		note.findViewById(R.id.bt_tape).performClick();
		Dialog recorder = ShadowDialog.getLatestDialog();
		recorder.findViewById(R.id.btn_begin__or_stop).performClick();
		recorder.findViewById(R.id.btn_begin__or_stop).performClick();
		// Segment and joined file are named by the second: save in a later one.
		Thread.sleep(1100);
		recorder.findViewById(R.id.btn_save).performClick();
		String audioName = ((TextView) note.findViewById(R.id.tv_audio_name)).getText().toString();
		assertTrue(audioName.endsWith(".mp3"));

		File picked = new File(app.getFilesDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri image = Uri.parse("content://media/external/images/media/7");
		Robolectric.setupContentProvider(Gallery.class, "media");
		Gallery.path = picked.getPath();
		note.findViewById(R.id.bt_photo).performClick();
		shadowOf(note).receiveResult(shadowOf(note).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(image));
		assertEquals(View.VISIBLE, note.findViewById(R.id.iv_show_pic).getVisibility());
		// One picture per note: the camera is refused until the gallery's picture is removed.
		note.findViewById(R.id.bt_camera).performClick();
		assertEquals("一个篇目只能添加一个图片文件", ShadowToast.getTextOfLatestToast());
		note.findViewById(R.id.iv_pic_delete).performClick();

		note.findViewById(R.id.bt_camera).performClick();
		shadowOf(note).receiveResult(shadowOf(note).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		assertEquals(View.VISIBLE, note.findViewById(R.id.iv_show_pic).getVisibility());

		note.findViewById(R.id.bt_finish).performClick();
		NoteSQLInfo saved = NoteDao.getInstance(app).queryByFlag("1").get(0);
		assertTrue(new File(saved.getImagePath()).isFile());
		assertTrue(saved.getAudioPath().endsWith("/notepad/" + audioName));
		assertTrue(new File(saved.getAudioPath()).exists());
		// Opened again, the note shows its picture's thumbnail, decoded from the file.
		NoteActivity again = Robolectric.buildActivity(NoteActivity.class, new Intent(app, NoteActivity.class)
				.putExtra("com.zy.locker.isUpdate", true).putExtra("com.zy.locker.noteId", saved.getNoteId())).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_show_pic).getVisibility());
		assertNotNull(((ImageView) again.findViewById(R.id.iv_show_pic)).getDrawable());
	}

	@Test
	public void pickerKeepsTheDayWithinTheMonth() {
		NoteActivity note = Robolectric.buildActivity(NoteActivity.class,
				new Intent(app, NoteActivity.class).putExtra("type", "待办")).setup().get();
		note.findViewById(R.id.rl_select_date).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		wheel(picker, R.id.wheel_year).setCurrentItem(2028 - 1900);
		wheel(picker, R.id.wheel_month).setCurrentItem(0);
		wheel(picker, R.id.wheel_day).setCurrentItem(30);
		wheel(picker, R.id.wheel_month).setCurrentItem(1);
		assertEquals("29", wheel(picker, R.id.wheel_day).getCurrentItemValue());
		wheel(picker, R.id.wheel_year).setCurrentItem(2027 - 1900);
		assertEquals("28", wheel(picker, R.id.wheel_day).getCurrentItemValue());
	}

	@Test
	public void deletingMovesNotesToTheDustbin() {
		NoteDao dao = NoteDao.getInstance(app);
		dao.insert(new NoteSQLInfo("1", "记事", "买菜", "", "2020年1月1日8时0分", 0, 0, -1, -1, "", "", "", -1, "", "1"));
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.selectMode).performClick();
		main.findViewById(R.id.selectAll).performClick();
		main.findViewById(R.id.locker_locker_btn_manage).performClick();
		assertTrue(dao.queryByFlag("1").isEmpty());
		assertEquals("买菜", dao.queryByFlag("0").get(0).getTitle());
		assertEquals(View.VISIBLE, main.findViewById(R.id.note_empty_view).getVisibility());
	}

	@Test
	public void swipingARowOpensItsDeleteButtonWhichBinsTheNote() {
		NoteDao dao = NoteDao.getInstance(app);
		dao.insert(new NoteSQLInfo("1", "记事", "买菜", "", "2020年1月1日8时0分", 0, 0, -1, -1, "", "", "", -1, "", "1"));
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_mainhome).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.note_swipe_deletable_listview);
		View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 240, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 240, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(row.findViewById(R.id.item_delete).getWidth(), row.getScrollX());

		row.findViewById(R.id.item_delete).performClick();
		row.getAnimation().getTransformation(0, new Transformation());
		row.getAnimation().getTransformation(10000, new Transformation());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the row closes again, so the one that takes its place is not left open
		assertEquals(0, row.getScrollX());
		assertEquals("买菜", dao.queryByFlag("0").get(0).getTitle());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.note_empty_view).getVisibility());
	}

	@Test
	public void birthdayNoteIsSavedAndArmedForTenOClock() {
		NoteDao.getInstance(app).insert(new NoteSQLInfo("0", "alarmNote", "闹钟", "", "7时30分", 0, 0, -1, -1, "", "", "", -1, "", "1"));
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent open = pickType(main, 5);
		BirthdayReminderActivity birthday = Robolectric.buildActivity(BirthdayReminderActivity.class, open).setup().get();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		((DatePicker) birthday.findViewById(R.id.dp_birthdayData)).updateDate(tomorrow.get(Calendar.YEAR),
				tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
		((EditText) birthday.findViewById(R.id.et_title)).setText("妈妈生日");
		((CheckBox) birthday.findViewById(R.id.cb_remind)).setChecked(true);
		birthday.findViewById(R.id.tv_save).performClick();

		NoteSQLInfo saved = NoteDao.getInstance(app).queryByFlag("1").get(1);
		assertEquals("birthdayNote", saved.getType());
		assertEquals(tomorrow.get(Calendar.YEAR) + "年" + (tomorrow.get(Calendar.MONTH) + 1) + "月"
				+ tomorrow.get(Calendar.DATE) + "日", saved.getActivityTime());
		Calendar ring = (Calendar) tomorrow.clone();
		ring.set(Calendar.HOUR_OF_DAY, 10);
		ring.set(Calendar.MINUTE, 0);
		ring.set(Calendar.SECOND, 0);
		ring.set(Calendar.MILLISECOND, 0);
		assertEquals(ring.getTimeInMillis(), alarm("com.zy.locker.START_NOTE_SAME_DAY_BIR_ALAEM").triggerAtTime);
		// The day before is today, so the eve reminder is armed as well.
		assertEquals(ring.getTimeInMillis() - 86400000L, alarm("com.zy.locker.START_NOTE_BEFORE_DAY_BIR_ALAEM").triggerAtTime);
		fire("com.zy.locker.START_NOTE_BEFORE_DAY_BIR_ALAEM");
		assertEquals("明天  妈妈生日", lastNotificationTitle());

		// Deleted, with the alarm note listed first, the birthday leaves no alarm behind.
		saved.setFlag("0");
		NoteDao.getInstance(app).update(saved);
		NoteAlarmScheduler.scheduleAlarms(app, "birthdayNote");
		assertNull(alarm("com.zy.locker.START_NOTE_SAME_DAY_BIR_ALAEM"));
		assertNull(alarm("com.zy.locker.START_NOTE_BEFORE_DAY_BIR_ALAEM"));
	}

	@Test
	public void alarmClockNoteArmsItsNextWeekdayAndRings() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, pickType(main, 4)).setup().get();
		((EditText) alarm.findViewById(R.id.et_alarm_title)).setText("起床");
		TimePicker time = (TimePicker) alarm.findViewById(R.id.tp_timepicker);
		time.setCurrentHour(7);
		time.setCurrentMinute(30);
		// Only today's weekday stays on (Monday to Friday are on at first).
		int[] days = { R.id.btn_sunday, R.id.btn_monday, R.id.btn_tuesday, R.id.btn_wednesday,
				R.id.btn_thursday, R.id.btn_friday, R.id.btn_saturday };
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		for (int i = 0; i < 7; i++) {
			if ((i >= 1 && i <= 5) != (i == today)) {
				alarm.findViewById(days[i]).performClick();
			}
		}
		((CheckBox) alarm.findViewById(R.id.cb_vibration)).setChecked(true);
		alarm.findViewById(R.id.btn_action_save).performClick();

		NoteSQLInfo saved = NoteDao.getInstance(app).queryByFlag("1").get(0);
		assertEquals("7时30分", saved.getActivityTime());
		Calendar next = Calendar.getInstance();
		next.set(Calendar.HOUR_OF_DAY, 7);
		next.set(Calendar.MINUTE, 30);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		if (!next.after(Calendar.getInstance())) {
			next.add(Calendar.DATE, 7);
		}
		assertEquals(next.getTimeInMillis(), alarm("com.zy.locker.OPEN_ALARM").triggerAtTime);
		assertEquals(1, LockerPrefs.getInstance(app).getInt("vibration", 0));
		assertEquals(0, LockerPrefs.getInstance(app).getInt("bell", 1));

		fire("com.zy.locker.OPEN_ALARM");
		assertEquals("闹钟", lastNotificationTitle());
		assertEquals(next.getTimeInMillis(), alarm("com.zy.locker.OPEN_ALARM").triggerAtTime);
	}

	@Test
	public void laterTimeComparesAcrossMonthEnds() {
		// 31 January is earlier than 1 February, also where February is shorter.
		assertFalse(NoteAlarmScheduler.isNotEarlier("2027年1月31日10时0分0秒", "2027年2月1日10时0分0秒"));
		assertTrue(NoteAlarmScheduler.isNotEarlier("2027年2月1日10时0分0秒", "2027年1月31日10时0分0秒"));
	}

	private Intent pickType(Activity host, int position) {
		host.findViewById(R.id.note_more_button).performClick();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.type_gridView);
		grid.performItemClick(null, position, 0);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The phone's media provider, answering a picked image's path in column _data. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor row = new MatrixCursor(new String[] { "_data" });
			row.addRow(new Object[] { path });
			return row;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static WheelView wheel(Dialog d, int id) {
		return (WheelView) d.findViewById(id);
	}

	private ScheduledAlarm alarm(String action) {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return a;
			}
		}
		return null;
	}

	private void fire(String action) {
		new AlarmReciver().onReceive(app, shadowOf(alarm(action).operation).getSavedIntent());
	}

	private String lastNotificationTitle() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
	}
}
