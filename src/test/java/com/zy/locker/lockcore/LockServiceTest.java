package com.zy.locker.lockcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zy.locker.FloatWindowManager;
import com.zy.locker.R;
import com.zy.locker.config.AppConfig;
import com.zy.locker.crash.CrashHandler;
import com.zy.locker.database.JokeMessageDao;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.NoteDao;
import com.zy.locker.database.RunTimeDao;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.domain.RunTimeWeekSQLInfo;
import com.zy.locker.flashlight.FlashlightHelper;
import com.zy.locker.receiver.BootReceiver;
import com.zy.locker.receiver.DevLockeAdminReceiver;
import com.zy.locker.service.AlarmService;
import com.zy.locker.service.DeamonService;
import com.zy.locker.service.LockService;
import com.zy.locker.stubserver.StubServer;
import com.zy.locker.view.DraggableFloatView;
import com.zy.locker.view.LockInfoView;
import com.zy.locker.view.LockPatternLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LockerPrefs prefs;
	private StubServer server;
	private ServiceController<LockService> controller;
	private LockService service;

	@Before
	public void setUp() throws Exception {
		for (Class<?> c : new Class<?>[] { LockerPrefs.class, RunTimeDao.class, NoteDao.class, JokeMessageDao.class }) {
			setField(c, null, "instance", null);
		}
		prefs = LockerPrefs.getInstance(app);
		AppConfig.inCall = false;
		AppConfig.lockShowing = true;
		AppConfig.alarmRinging = false;
		AppConfig.lockShowingBeforeCall = false;
		server = StubServer.start(0);
		System.setProperty("locker.server", server.getUrl());
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
		FlashlightHelper.turnOff();
		server.stop();
	}

	@Test
	public void bootStartsStickyLockServiceThatShowsTheLockAndListens() {
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent start = nextStarted(LockService.class);
		assertNull(start.getAction());
		assertEquals("com.zy.locker.USERSTART", nextStarted(DeamonService.class).getAction());
		controller = Robolectric.buildService(LockService.class, start).create();
		service = controller.get();
		assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));
		// the boot asked for the lock once
		assertNotNull(overlay(LockPatternLayout.class));
		assertFalse(prefs.getBoolean("showLock", true));
		assertTrue(hasReceiverFor(Intent.ACTION_SCREEN_OFF) && hasReceiverFor(Intent.ACTION_SCREEN_ON));
		assertTrue(hasReceiverFor(Intent.ACTION_HEADSET_PLUG) && hasReceiverFor("com.android.deskclock.ALARM_ALERT"));
		assertEquals("LockCallStateListener", shadowOf(telephony()).getListener().getClass().getSimpleName());
	}

	@Test
	public void screenOffThenOnShowsLockAndOneSwipeUnlocksCountingOncePerDay() throws Exception {
		startService();
		screen(Intent.ACTION_SCREEN_OFF);
		assertNull(overlay(LockPatternLayout.class));
		screen(Intent.ACTION_SCREEN_ON);
		assertNotNull(overlay(LockPatternLayout.class));
		assertTrue(hasReceiverFor(Intent.ACTION_TIME_TICK));
		swipeDown();
		assertNull(overlay(LockPatternLayout.class));
		// the clock's time-tick receiver leaves with the lock
		assertFalse(hasReceiverFor(Intent.ACTION_TIME_TICK));
		assertEquals(1, prefs.getInt("unLockCountToday", 0));
		assertEquals(1, prefs.getInt("unLockCountMax", 0));
		assertFalse(AppConfig.lockShowing);

		// next day: the count starts afresh, the best day stays
		prefs.putString("statDate", "2000年1月1日");
		prefs.putInt("unLockCountMax", 4);
		screen(Intent.ACTION_SCREEN_OFF);
		screen(Intent.ACTION_SCREEN_ON);
		assertEquals(0, prefs.getInt("unLockCountToday", -1));
		swipeDown();
		assertEquals(1, prefs.getInt("unLockCountToday", 0));
		assertEquals(4, prefs.getInt("unLockCountMax", 0));
	}

	@Test
	public void ringingCallHidesLockAndIdleBringsItBackWithBothCallPathsSharingFlags() {
		startService();
		command("com.zy.locker.SHOW_LOCK", null, null);
		shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_RINGING);
		runStartedLockCommands();
		assertNull(overlay(LockPatternLayout.class));
		// the PHONE_STATE broadcast of the same call sends nothing more
		new BootReceiver().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING));
		assertNull(shadowOf(app).getNextStartedService());

		new BootReceiver().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_IDLE));
		assertEquals("com.zy.locker.SHOW_LOCK", shadowOf(app).peekNextStartedService().getAction());
		runStartedLockCommands();
		assertNotNull(overlay(LockPatternLayout.class));
		shadowOf(telephony()).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void alarmClockDismissesLockUntilTheScreenGoesOffAgain() {
		startService();
		command("com.zy.locker.SHOW_LOCK", null, null);
		screen("com.android.deskclock.ALARM_ALERT");
		assertNull(overlay(LockPatternLayout.class));
		screen(Intent.ACTION_SCREEN_ON);
		assertNull(overlay(LockPatternLayout.class));
		screen(Intent.ACTION_SCREEN_OFF);
		screen(Intent.ACTION_SCREEN_ON);
		assertNotNull(overlay(LockPatternLayout.class));
	}

	@Test
	public void crashDismissesLockThenHandsOnToThePreviousHandler() {
		final List<Throwable> handed = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				handed.add(e);
			}
		});
		CrashHandler.getInstance().install(app);
		RuntimeException crash = new RuntimeException("boom");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals("com.zy.locker.DISMISS_LOCK", nextStarted(LockService.class).getAction());
		assertEquals(Arrays.asList(crash), handed);
		Thread.setDefaultUncaughtExceptionHandler(previous);
	}

	@Test
	public void oneKeyLockShowsLockThenLocksTheDevice() {
		startService();
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(DevLockeAdminReceiver.getAdminComponent(app));
		command("com.zy.locker.SHOW_LOCK_COLSE_SCREEN", null, null);
		assertNotNull(overlay(LockPatternLayout.class));
		assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isDeviceLocked());
	}

	@Test
	public void noteTimeUpShowsAndHighlightsTheNote() throws Exception {
		Time now = new Time();
		now.setToNow();
		String today = now.year + "年" + (now.month + 1) + "月" + now.monthDay + "日";
		NoteDao.getInstance(app).insert(new NoteSQLInfo("n1", "normalNote", "交周报", "", today + "23时59分",
				1, 0, 0, 0, "", "", "", 0, "", "1"));
		startService();
		command("com.zy.locker.SHOW_LOCK_NOTE_TIME_UP", "noteTimeUp", "交周报");
		TextView note = (TextView) field(infoPage(), "noteView");
		assertEquals("交周报", note.getText().toString());
		assertEquals(app.getResources().getColor(R.color.highlightedTextColor), note.getCurrentTextColor());
	}

	@Test
	public void headsetPromptSwitchesAntiTheftOnAndUnplugSoundsTheSiren() throws Exception {
		startService();
		prefs.putBoolean("is_open_phonebodyguard", true);
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		idle(0);
		View prompt = overlayWithId(R.id.rl_close_earplug);
		prompt.findViewById(R.id.btn_yes_close_earplug).performClick();
		assertTrue(prefs.getBoolean("is_open_funtion", false) && prefs.getBoolean("is_open_alarmMusic", false));
		assertNull(overlayWithId(R.id.rl_close_earplug));

		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		idle(0);
		Intent alarm = nextStarted(AlarmService.class);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		AlarmService siren = Robolectric.buildService(AlarmService.class, alarm).create().startCommand(0, 1).get();
		assertTrue(((android.media.MediaPlayer) field(siren, "player")).isPlaying());
		idle(10000);
		assertTrue(shadowOf(siren).isStoppedBySelf());
	}

	@Test
	public void lockThreadRecordsForegroundRunTimeAndDismissesWhenAnotherAppComesUp() throws Exception {
		RunTimeDao dao = RunTimeDao.getInstance(app);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		String yesterday = new SimpleDateFormat("yyyy年M月d日").format(c.getTime());
		dao.insertWeek(new RunTimeWeekSQLInfo(1, 600, yesterday));
		dao.insertWeek(new RunTimeWeekSQLInfo(1, 900, "2000年1月1日"));
		prefs.putInt("unLockCountToday", 3);
		startService();
		foreground("com.example.reader");
		sample();
		sample();
		assertEquals(10, dao.queryTodayByPackage("com.example.reader").getRun_time_today());
		String today = new SimpleDateFormat("yyyy年M月d日").format(new Date());
		assertEquals(10, dao.queryWeekByTime(today).getRun_time());
		assertEquals(600, dao.queryWeekByTime(yesterday).getRun_time());
		assertNull(dao.queryWeekByTime("2000年1月1日"));
		assertEquals(0, prefs.getInt("unLockCountToday", -1));

		command("com.zy.locker.SHOW_LOCK", null, null);
		sample();
		foreground("com.android.deskclock");
		sample();
		idle(0);
		assertNull(overlay(LockPatternLayout.class));
		assertEquals(10, dao.queryTodayByPackage("com.example.reader").getRun_time_today());
	}

	@Test
	public void floatBallFollowsItsSettingAndATapShowsAPopupForThreeSeconds() {
		startService();
		DraggableFloatView ball = overlay(DraggableFloatView.class);
		assertNotNull(ball);
		touch(ball, MotionEvent.ACTION_DOWN, 5, 400);
		touch(ball, MotionEvent.ACTION_UP, 5, 400);
		assertTrue(FloatWindowManager.isPopupShowing());
		assertNotNull(overlayWithId(R.id.small_window_layout));
		idle(3000);
		assertFalse(FloatWindowManager.isPopupShowing());

		prefs.putBoolean("isOpenFloatWindow", false);
		assertNull(overlay(DraggableFloatView.class));
	}

	@Test
	public void longPressOnLockIconTogglesFlashlightAndUnlockTurnsItOff() throws Exception {
		startService();
		command("com.zy.locker.SHOW_LOCK", null, null);
		((View) field(infoPage(), "lockIconView")).performLongClick();
		assertNotNull(FlashlightHelper.camera);
		assertTrue(shadowOf(FlashlightHelper.camera).isPreviewing());
		swipeDown();
		assertNull(FlashlightHelper.camera);
	}

	@Test
	public void deamonKeepsLockServiceRunning() {
		Intent userStart = new Intent(app, DeamonService.class).setAction("com.zy.locker.USERSTART");
		Robolectric.buildService(DeamonService.class, userStart).create().startCommand(0, 1);
		idle(15000);
		Intent check = nextStarted(DeamonService.class);
		Robolectric.buildService(DeamonService.class, check).create().startCommand(0, 2);
		Intent lock = nextStarted(LockService.class);
		assertEquals("com.zy.locker.LOCKDEMON", lock.getAction());
		controller = Robolectric.buildService(LockService.class, lock).create();
		assertEquals(Service.START_STICKY, controller.get().onStartCommand(lock, 0, 1));
		assertNull(overlay(LockPatternLayout.class));
	}

	// ---- helpers ----

	private void startService() {
		controller = Robolectric.buildService(LockService.class).create();
		service = controller.get();
	}

	private void command(String action, String extra, String value) {
		Intent i = new Intent(app, LockService.class).setAction(action);
		if (extra != null) {
			i.putExtra(extra, value);
		}
		service.onStartCommand(i, 0, 1);
		idle(0);
	}

	/** Delivers a system broadcast, then the LockService commands the app started meanwhile. */
	private void screen(String action) {
		app.sendBroadcast(new Intent(action));
		idle(0);
		runStartedLockCommands();
	}

	private void runStartedLockCommands() {
		idle(0);
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			if (i.getComponent().getClassName().equals(LockService.class.getName())) {
				service.onStartCommand(i, 0, 1);
				idle(0);
			}
		}
	}

	private void swipeDown() throws Exception {
		LockInfoView info = infoPage();
		View strip = (View) field(info, "jokeContainer");
		int top = (Integer) field(info, "containerTop");
		int height = (Integer) field(info, "screenHeight");
		touch(strip, MotionEvent.ACTION_DOWN, 10, top + 10);
		touch(strip, MotionEvent.ACTION_MOVE, 10, height);
		touch(strip, MotionEvent.ACTION_MOVE, 10, height + 5);
		touch(strip, MotionEvent.ACTION_UP, 10, height + 5);
		idle(0);
		assertEquals("com.zy.locker.DISMISS_LOCK", shadowOf(app).peekNextStartedService().getAction());
		runStartedLockCommands();
	}

	private LockInfoView infoPage() throws Exception {
		return (LockInfoView) field(overlay(LockPatternLayout.class).lockContent, "lockInfoPage");
	}

	private void sample() throws Exception {
		Object thread = field(service, "lockThread");
		Method m = thread.getClass().getDeclaredMethod("sample");
		m.setAccessible(true);
		m.invoke(thread);
	}

	private void foreground(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private Intent nextStarted(Class<?> cls) {
		Intent i = shadowOf(app).getNextStartedService();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	private static Intent phoneState(String state) {
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private boolean hasReceiverFor(String action) {
		return !shadowOf(app).getReceiversForIntent(new Intent(action)).isEmpty();
	}

	private List<View> overlays() {
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	private <T extends View> T overlay(Class<T> type) {
		for (View v : overlays()) {
			if (type.isInstance(v)) {
				return type.cast(v);
			}
		}
		return null;
	}

	private View overlayWithId(int id) {
		for (View v : overlays()) {
			if (v.getId() == id) {
				return v;
			}
		}
		return null;
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static Object field(Object target, String name) throws Exception {
		Class<?> c = target.getClass();
		while (c.getDeclaredFields() != null) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
			}
		}
		return null;
	}

	private static void setField(Class<?> c, Object target, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}
}
