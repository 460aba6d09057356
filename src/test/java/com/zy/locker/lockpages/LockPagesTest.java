package com.zy.locker.lockpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.message.PushAgent;
import com.zy.locker.PhoneGeocoder;
import com.zy.locker.R;
import com.zy.locker.activity.LogoActivity;
import com.zy.locker.activity.MainActivity;
import com.zy.locker.config.AppConfig;
import com.zy.locker.database.JokeMessageDao;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.NoteDao;
import com.zy.locker.location.LocationHelper;
import com.zy.locker.receiver.AlarmReciver;
import com.zy.locker.service.LockService;
import com.zy.locker.service.PushIntentService;
import com.zy.locker.stubserver.StubServer;
import com.zy.locker.util.NetworkUtils;
import com.zy.locker.util.DateUtil;
import com.zy.locker.view.AnalogClockView;
import com.zy.locker.view.LockInfoView;
import com.zy.locker.view.LockPatternLayout;
import com.zy.locker.view.ModeSettingsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** The lock screen's pages (info and weather, jokes, cup, modes, wallpaper, clock). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public class LockPagesTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LockerPrefs prefs;
	private StubServer server;
	private ServiceController<LockService> lockService;

	@Before
	public void fresh() throws Exception {
		for (Class<?> c : new Class<?>[] { LockerPrefs.class, PushAgent.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		JokeMessageDao.instance = null;
		NoteDao.instance = null;
		AppConfig.inCall = false;
		AppConfig.alarmRinging = false;
		prefs = LockerPrefs.getInstance(app);
		// The weather servers the app names are stood in for by the local stub server.
		server = StubServer.start(0);
		System.setProperty("locker.server", server.getUrl());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void infoPageShowsTimeSignatureFestivalAndThePhonesCitysWeather() throws Exception {
		// The first start finds the phone in 上海.
		locateIn("上海市", "上海市");
		Robolectric.buildActivity(LogoActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "101020100".equals(prefs.getString("city_id", null));
			}
		});
		prefs.putString("signatrue", "今天也要加油");
		prefs.putBoolean("isopenholiday", true);
		prefs.putString("festival", "元旦");
		final LockPatternLayout lock = showLock();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "上海  ".equals(text(lock, R.id.tv_city));
			}
		});
		assertEquals("小雨", text(lock, R.id.city_tq));
		assertEquals("东风2级  温度11℃", text(lock, R.id.tv_wind));
		assertEquals(DateUtil.getCurrentTimeHm(), text(lock, R.id.tv_date));
		assertEquals(DateUtil.getCurrentDateLabel(), text(lock, R.id.tv_time));
		assertNotNull(viewWithText(lock, "今天也要加油"));
		assertNotNull(viewWithText(lock, "元旦"));
		// Kept for the next lock screen until a new fetch arrives.
		assertEquals("小雨", prefs.getString("weather_tq", null));
	}

	@Test
	public void cityCodeIsTheCitysElseItsProvinceCapitalsElseKept() throws Exception {
		findCity("广东省", "广州市");
		assertEquals("101280101", prefs.getString("city_id", null));
		findCity("江苏省", "苏州市");
		assertEquals("101190101", prefs.getString("city_id", null));
		final LockPatternLayout lock = showLock();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "南京  ".equals(text(lock, R.id.tv_city));
			}
		});
		findCity("Kanagawa", "Yokohama");
		assertEquals("101190101", prefs.getString("city_id", null));
	}

	@Test
	public void aLongAnswerKeepsTheCharactersSplitBetweenReads() throws Exception {
		File data = java.nio.file.Files.createTempDirectory("stubdata").toFile();
		String body = new String(new char[4000]).replace("\0", "晴"); // 12000 bytes in UTF-8
		java.nio.file.Files.write(new File(data, "long.txt").toPath(), body.getBytes("UTF-8"));
		System.setProperty("locker.stubdata", data.getPath());
		try {
			assertEquals(body, NetworkUtils.fetchUrl(server.getUrl() + "/long.txt"));
		} finally {
			System.clearProperty("locker.stubdata");
		}
	}

	@Test
	public void aCityTheServerDoesNotKnowLeavesTheSavedWeather() throws Exception {
		findCity("黑龙江省", "哈尔滨市"); // 101050101: the weather stand-in has no record of it
		prefs.saveWeather("北京  ", "晴", "西北风3级  温度8℃");
		LockPatternLayout lock = showLock();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京  ", text(lock, R.id.tv_city));
		assertEquals("晴", text(lock, R.id.city_tq));
	}

	@Test
	public void aPushedJokeIsShownOnceFromTheJokeButton() throws Exception {
		// The app's start hands the push agent its service.
		Robolectric.buildActivity(LogoActivity.class).setup();
		assertTrue(PushAgent.getInstance(app).deliver("m1", "{\"content\":\"一个笑话\"}"));
		final PushIntentService push = Robolectric.buildService(PushIntentService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(push).isStoppedBySelf();
			}
		});
		LockPatternLayout lock = showLock();
		Button joke = (Button) find(lock, Button.class);
		assertEquals(View.VISIBLE, joke.getVisibility());
		joke.performClick();
		assertNotNull(viewWithText(lock, "\n\n        一个笑话"));
		assertEquals(View.GONE, joke.getVisibility());
		assertNull(JokeMessageDao.getInstance(app).getFirstMessage());
	}

	@Test
	public void workMessageShowsTheCupAndAClickDrinksAGlass() throws Exception {
		prefs.putBoolean("isopenhealth", true);
		// The work alarm fires on a phone with no notification sound set.
		new AlarmReciver().onReceive(app, new Intent("com.zy.locker.SILENT_WORK_MODE"));
		LockPatternLayout lock = runLockService(shadowOf(app).getNextStartedService());
		LockInfoView info = (LockInfoView) find(lock, LockInfoView.class);
		View cup = info.findViewById(9);
		assertEquals(View.VISIBLE, cup.getVisibility());
		assertNotNull(viewWithText(lock, "工作模式:休息时间到了！"));
		cup.performClick();
		assertFalse(prefs.getBoolean("isshowwater", true));
		assertNotNull(viewWithText(lock, "您共喝了0杯水"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return prefs.getInt("health", 0) == 1;
			}
		});
		assertEquals(View.GONE, cup.getVisibility());
	}

	@Test
	public void meetingModeSilencesTheRingerUntilItsAlarmRestoresIt() throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		LockPatternLayout lock = showLock();
		ToggleButton meeting = (ToggleButton) lock.findViewById(R.id.settings_silent);
		meeting.performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals("会议模式将在2小时后解除", text(lock, R.id.settings_remaining));
		ScheduledAlarm alarm = alarm("com.zy.locker.SILENT_MODE");
		assertEquals(System.currentTimeMillis() + 2 * 3600000L, alarm.triggerAtTime, 5000);
		new AlarmReciver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertFalse(meeting.isChecked());
		assertEquals(app.getString(R.string.no_timer_set), text(lock, R.id.settings_remaining));
	}

	@Test
	public void meetingModesRefreshTimerStopsWhileItsPageIsAwayAndStartsOnItsReturn() throws Exception {
		LockPatternLayout lock = showLock();
		View page = lock.findViewById(R.id.settings_silent);
		page.performClick();
		while (!(page instanceof ModeSettingsView)) {
			page = (View) page.getParent();
		}
		ViewPager pager = (ViewPager) page.getParent();
		Field timer = ModeSettingsView.class.getDeclaredField("timer");
		timer.setAccessible(true);
		assertNotNull(timer.get(page));
		pager.setCurrentItem(0, false);
		assertNull(page.getParent());
		assertNull(timer.get(page));
		pager.setCurrentItem(2, false);
		assertNotNull(timer.get(page));
	}

	@Test
	public void workModeRepeatsEveryIntervalAndEndsMeetingMode() throws Exception {
		prefs.putInt("workinterval", 90);
		LockPatternLayout lock = showLock();
		ToggleButton meeting = (ToggleButton) lock.findViewById(R.id.settings_silent);
		meeting.performClick();
		lock.findViewById(R.id.settings_work).performClick();
		assertFalse(meeting.isChecked());
		assertTrue(prefs.getBoolean("isOpenWorkMode", false));
		assertEquals(90 * 60000L, alarm("com.zy.locker.SILENT_WORK_MODE").interval);
		assertEquals("每隔1小时30分自动提醒休息", text(lock, R.id.work_interval));
	}

	@Test
	public void sleepModeRingsDailyAtTheTimeItShows() throws Exception {
		LockPatternLayout lock = showLock();
		assertEquals("休眠模式(23:00)", text(lock, R.id.sleep_interval));
		lock.findViewById(R.id.switch_sleep).performClick();
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, 23);
		at.set(Calendar.MINUTE, 0);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		if (at.getTimeInMillis() <= System.currentTimeMillis()) {
			at.add(Calendar.DATE, 1);
		}
		ScheduledAlarm alarm = alarm("com.zy.locker.SILENT_SLEEP_MODE");
		assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);
		// It rings (no notification sound set) and arms the next day's.
		new AlarmReciver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
		Calendar next = Calendar.getInstance();
		next.add(Calendar.DATE, 1);
		next.set(Calendar.HOUR_OF_DAY, 23);
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		assertEquals(next.getTimeInMillis(), alarm("com.zy.locker.SILENT_SLEEP_MODE").triggerAtTime);
	}

	@Test
	public void mobileDataToggleSwitchesMobileData() throws Exception {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The phone's telephony for its data subscription, which the toggle reads.
		shadowOf(tm).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), tm);
		tm.setDataEnabled(false);
		LockPatternLayout lock = showLock();
		lock.findViewById(R.id.settings_mobiledata).performClick();
		assertTrue(tm.isDataEnabled());
		lock.findViewById(R.id.settings_mobiledata).performClick();
		assertFalse(tm.isDataEnabled());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void choosingAWallpaperInTheTabChangesTheLockScreens() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		GridView grid = (GridView) main.get().findViewById(R.id.gv_wallpaper);
		grid.performItemClick(null, 2, 2);
		assertEquals("cover_local2", prefs.getString("wallpaper_name", null));
		Bitmap shown = wallpaper(showLock());
		assertEquals(Color.rgb(0x2E, 0x62, 0x44), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}

	@Test
	public void aPickedPhotoBecomesTheWallpaperSampledToTheScreen() throws Exception {
		prefs.putInt("screenWidth", 480);
		prefs.putInt("screenHeight", 800);
		File photo = new File(app.getFilesDir(), "photo.png");
		ImageIO.write(new BufferedImage(800, 1600, BufferedImage.TYPE_INT_RGB), "png", photo);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		GridView grid = (GridView) main.get().findViewById(R.id.gv_wallpaper);
		grid.performItemClick(null, 4, 4);
		Intent pick = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(main.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals("wellpaper_custom", prefs.getString("wallpaper_name", null));
		assertEquals(photo.getPath(), prefs.getString("wellpaper_custom", null));
		// 800x1600 into 480x800: both sides fit at a sample size of 2.
		assertEquals(400, wallpaper(showLock()).getWidth());
	}

	@Test
	@Config(qualifiers = "land")
	public void analogClockTicksWhileShownOnly() throws Exception {
		LockPatternLayout lock = showLock();
		AnalogClockView clock = (AnalogClockView) lock.findViewById(R.id.analogClock1);
		assertTrue(receivesTimeTick(clock));
		runLockService(new Intent(app, LockService.class).setAction("com.zy.locker.DISMISS_LOCK"));
		assertFalse(receivesTimeTick(clock));
	}

	private boolean receivesTimeTick(AnalogClockView clock) {
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			if (w.intentFilter.hasAction(Intent.ACTION_TIME_TICK)
					&& w.broadcastReceiver.getClass().getSimpleName().equals("TimeTickReceiver")) {
				return true;
			}
		}
		return false;
	}

	/** The phone is at an address in the province and city. */
	private void locateIn(String province, String city) throws Exception {
		Address address = new Address(Locale.CHINA);
		address.setAdminArea(province);
		address.setLocality(city);
		PhoneGeocoder.locate(app, address);
	}

	/** The phone at an address, as the first start's look-up finds it (the city's code is stored before its name). */
	private void findCity(String province, String city) throws Exception {
		locateIn(province, city);
		new LocationHelper(app).start();
		for (int i = 0; i < 100; i++) {
			String found = prefs.getString("cityname", null);
			if (found != null && city.startsWith(found)) {
				break;
			}
			Thread.sleep(50);
		}
	}

	private LockPatternLayout showLock() {
		return runLockService(new Intent(app, LockService.class).setAction("com.zy.locker.SHOW_LOCK"));
	}

	/** Hands the intent to LockService (started once) and returns the lock overlay it shows. */
	private LockPatternLayout runLockService(Intent intent) {
		if (lockService == null) {
			lockService = Robolectric.buildService(LockService.class, intent).create();
		}
		lockService.get().onStartCommand(intent, 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		LockPatternLayout shown = null;
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v instanceof LockPatternLayout) {
				shown = (LockPatternLayout) v;
			}
		}
		return shown;
	}

	private ScheduledAlarm alarm(String action) {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return a;
			}
		}
		throw new AssertionError("no alarm " + action);
	}

	private static Bitmap wallpaper(LockPatternLayout lock) {
		return ((BitmapDrawable) ((ImageView) lock.findViewById(R.id.lock_wallpaper)).getDrawable()).getBitmap();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View find(View v, Class<?> type) {
		if (v.getClass() == type) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static TextView viewWithText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = viewWithText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("condition not reached in 5 s");
	}
}
