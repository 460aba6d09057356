package com.zy.locker.mainsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zy.locker.PhoneGeocoder;
import com.zy.locker.R;
import com.zy.locker.activity.CompassActivity;
import com.zy.locker.activity.DismissTimeActivity;
import com.zy.locker.activity.FloatGuidActivity;
import com.zy.locker.activity.FloatOneKeyLockActivity;
import com.zy.locker.activity.GuideActivity;
import com.zy.locker.activity.LogoActivity;
import com.zy.locker.activity.MainActivity;
import com.zy.locker.activity.MenuSettingActivity;
import com.zy.locker.activity.MenuToolActivity;
import com.zy.locker.activity.SetTutorialActivity;
import com.zy.locker.activity.SettingActivity;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.MemoDao;
import com.zy.locker.database.NoteDao;
import com.zy.locker.domain.MemoInfo;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.receiver.DevLockeAdminReceiver;
import com.zy.locker.service.LockService;
import com.zy.locker.stubserver.StubServer;
import com.zy.locker.view.LockInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Start-up, guide, main screen, side menu, settings, tools, one-key lock, set-up guide. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public class MainSettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LockerPrefs prefs;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		for (Class<?> c : new Class<?>[] { LockerPrefs.class, NoteDao.class, MemoDao.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		prefs = LockerPrefs.getInstance(app);
		// The weather servers that the main screen and the lock screen ask: the local stand-in.
		server = StubServer.start(0);
		System.setProperty("locker.server", server.getUrl());
	}

	@After
	public void tearDown() {
		// locker.server stays on this machine: weather threads the screens started may ask after the test.
		server.stop();
	}

	@Test
	public void firstStartOpensGuideFindsCityAndGuideLeadsToMainAsFirstRun() throws Exception {
		Address haidian = new Address(Locale.CHINA);
		haidian.setLocality("北京市");
		haidian.setSubLocality("海淀区");
		PhoneGeocoder.locate(app, haidian);

		// The first start (StartTest follows it to the guide) also looks up the city.
		Robolectric.buildActivity(LogoActivity.class).setup();
		for (int i = 0; i < 100 && prefs.getString("cityname", null) == null; i++) {
			Thread.sleep(50);
		}
		assertEquals("海淀", prefs.getString("cityname", null));

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		android.widget.Button start = (android.widget.Button) guide.findViewById(R.id.guide_start_button);
		assertTrue(start.isShown());
		assertEquals("立即体验", start.getText().toString());
		start.performClick();
		Intent main = shadowOf(guide).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("IS_FIRST_RUN", false));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterStartShowsLogoAndEmptiesTheBinOnANewDay() {
		prefs.putInt("cur_version", 7);
		prefs.putString("is_fristinstall_comedush", "NO");
		Time now = new Time();
		now.setToNow();
		prefs.putInt("is_frist_comedush", now.monthDay == 1 ? 2 : 1);
		NoteDao notes = NoteDao.getInstance(app);
		notes.insert(note("binned", "0"));
		notes.insert(note("kept", "1"));
		MemoDao.getInstance(app).insert(new MemoInfo(0, "10:00", "20240101", "旧备忘", 0, "", "", "", "0"));

		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		assertNull(notes.queryByNote("binned"));
		assertNotNull(notes.queryByNote("kept"));
		assertEquals(0, MemoDao.getInstance(app).queryByFlag("0").size());
		assertEquals(now.year * 1000 + now.yearDay, prefs.getInt("is_frist_comedush", -1));
		// the hand-over to the main screen after 700 ms is StartTest's
		assertFalse(logo.isFinishing());
	}

	@Test
	public void mainScreenHasFourTabsOpensSetupOnFirstRunAndStartsTheLock() {
		Intent intent = new Intent(app, MainActivity.class).putExtra("IS_FIRST_RUN", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		boolean userStart = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			userStart |= "com.zy.locker.USERSTART".equals(sent.getAction());
		}
		assertTrue(userStart);
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.vf_mainstatuscontent);
		assertEquals(4, flipper.getChildCount());
		int[] tabs = { R.id.rb_maintabpage, R.id.rb_mainhome, R.id.rb_mainstatus, R.id.rb_mainsettings };
		for (int i = tabs.length - 1; i >= 0; i--) {
			main.findViewById(tabs[i]).performClick();
			assertEquals(i, flipper.getDisplayedChild());
		}
	}

	@Test
	public void sideMenuOpensFromTheCalendarAndEachItemReachesItsScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View decor = main.getWindow().getDecorView();
		View settings = decor.findViewById(R.id.relativeLayout_settings_item_menu);
		assertFalse(settings.isShown());
		main.findViewById(R.id.title_icon).performClick();
		assertTrue(settings.isShown());

		Object[][] items = { { R.id.relativeLayout_settings_item_menu, MenuSettingActivity.class },
				{ R.id.relativeLayout_tools_item_menu, MenuToolActivity.class },
				{ R.id.relativeLayout_about_item_menu, com.zy.locker.activity.AboutDevelopmentActivity.class },
				{ R.id.relativeLayout_dismiss_time_item_menu, DismissTimeActivity.class } };
		for (Object[] item : items) {
			decor.findViewById((Integer) item[0]).performClick();
			assertEquals(((Class<?>) item[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		decor.findViewById(R.id.relativeLayout_lock_item_menu).performClick();
		assertFalse(settings.isShown());
		decor.findViewById(R.id.relativeLayout_back_menu).performClick();
		assertTrue(settings.isShown());
		decor.findViewById(R.id.relativeLayout_back_menu).performClick();
		assertFalse(settings.isShown());
		decor.findViewById(R.id.relativeLayout_exit_item_menu).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void feedbackRefusesAnEmptyMessageAndShowsWhatTheServerStoredNextTime() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View item = main.getWindow().getDecorView().findViewById(R.id.relativeLayout_suggestion_feedback_item_menu);
		main.findViewById(R.id.title_icon).performClick();
		item.performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		View send = findText(dialog, "发送");
		send.performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		for (String message : new String[] { "锁屏很好用", "希望能换主题" }) {
			first(dialog, EditText.class).setText(message);
			send.performClick();
			assertEquals("反馈已发送", latestToastAfterSend());
		}
		ShadowDialog.getLatestDialog().dismiss();
		item.performClick();
		dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(findText(dialog, "我：锁屏很好用\n我：希望能换主题"));

		server.stop();
		first(dialog, EditText.class).setText("还在吗");
		findText(dialog, "发送").performClick();
		assertEquals("发送失败，请检查网络", latestToastAfterSend());
	}

	/** Waits for the toast that the feedback's worker thread has the main thread show. */
	private static String latestToastAfterSend() throws Exception {
		ShadowToast.reset();
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void settingsSaveTheSignatureTheLockShowsAndTheFloatWindowSwitch() {
		org.robolectric.android.controller.ActivityController<MenuSettingActivity> controller =
				Robolectric.buildActivity(MenuSettingActivity.class).setup();
		MenuSettingActivity settings = controller.get();
		((EditText) settings.findViewById(R.id.et_settingssignature)).setText("今天也要加油");
		settings.findViewById(R.id.tb_floatwindowon).performClick();
		assertFalse(prefs.getBoolean("isOpenFloatWindow", true));
		controller.pause().stop();
		assertEquals("今天也要加油", prefs.getString("signatrue", ""));
		assertNotNull(findText(new LockInfoView(app), "今天也要加油"));

		settings.findViewById(R.id.rl_settingsto_activity).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void oneKeyLockRowAsksForAdminAddsShortcutAndTheShortcutLocks() {
		MenuSettingActivity settings = Robolectric.buildActivity(MenuSettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_onekeyscreenlockseton).performClick();
		assertEquals(FloatOneKeyLockActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		Intent install = null;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				install = sent;
			}
		}
		assertEquals(app.getString(R.string.app_shortcut_onekeylock), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent shortcut = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LogoActivity.class.getName(), shortcut.getComponent().getClassName());

		// device admin not granted yet: the shortcut asks for it
		Activity logo = Robolectric.buildActivity(LogoActivity.class, shortcut).setup().get();
		Intent ask = shadowOf(logo).getNextStartedActivity();
		assertEquals(FloatOneKeyLockActivity.class.getName(), ask.getComponent().getClassName());
		assertTrue(ask.getBooleanExtra("is_enable_OKLS", false));
		assertTrue(logo.isFinishing());

		// granted: the shortcut locks at once
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(DevLockeAdminReceiver.getAdminComponent(app));
		logo = Robolectric.buildActivity(LogoActivity.class, shortcut).setup().get();
		Intent lock = shadowOf(app).getNextStartedService();
		assertEquals(LockService.class.getName(), lock.getComponent().getClassName());
		assertEquals("com.zy.locker.SHOW_LOCK_COLSE_SCREEN", lock.getAction());
	}

	@Test
	public void toolsOpenTheCompassWhichTurnsWithTheOrientationSensor() {
		MenuToolActivity tools = Robolectric.buildActivity(MenuToolActivity.class).setup().get();
		tools.findViewById(R.id.rl_compasswiew_to_activity).performClick();
		assertEquals(CompassActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());

		CompassActivity noSensor = Robolectric.buildActivity(CompassActivity.class).setup().get();
		assertEquals(View.VISIBLE, noSensor.findViewById(R.id.support_is).getVisibility());

		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sm).addSensor(orientation);
		CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
		assertEquals(View.GONE, compass.findViewById(R.id.support_is).getVisibility());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] { 100f, 0f, 0f }).build(), orientation);
		assertEquals(-100f, compass.findViewById(R.id.compass_outside).getRotation(), 0.01f);
		assertEquals("东", ((TextView) compass.findViewById(R.id.compass_direction)).getText().toString());
		assertEquals("100°", ((TextView) compass.findViewById(R.id.compass_degree)).getText().toString());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] { 350f, 0f, 0f }).build(), orientation);
		assertEquals("北", ((TextView) compass.findViewById(R.id.compass_direction)).getText().toString());
	}

	@Test
	public void lockSetupGuideOnAPlainPhoneLeadsToSystemSettingsWithAHintAndTheTutorial() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(prefs.getBoolean("IsSetting", false));
		setting.findViewById(R.id.setting_create_password_btn).performClick();
		// the hint is started last, over the system screen
		Intent hint = shadowOf(setting).getNextStartedActivity();
		assertEquals(FloatGuidActivity.class.getName(), hint.getComponent().getClassName());
		assertEquals("com.android.settings.ChooseLockGeneric", shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		FloatGuidActivity guid = Robolectric.buildActivity(FloatGuidActivity.class, hint).setup().get();
		assertEquals(app.getString(R.string.float_guide_message_user1),
				((TextView) guid.findViewById(R.id.guid_massage_text)).getText().toString());
		guid.findViewById(R.id.cancel_guid_button).performClick();
		assertTrue(guid.isFinishing());

		setting.findViewById(R.id.setting_open_usb_btn).performClick();
		Intent tutorial = shadowOf(setting).getNextStartedActivity();
		assertEquals(SetTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
		SetTutorialActivity steps = Robolectric.buildActivity(SetTutorialActivity.class, tutorial).setup().get();
		assertEquals(app.getString(R.string.step_5), ((TextView) steps.findViewById(R.id.step_5)).getText().toString());
	}

	private static NoteSQLInfo note(String id, String flag) {
		return new NoteSQLInfo(id, "1", "标题", "内容", "2024年1月1日10时0分", 0, 0, 0, 0, "", "", "", 0, "2024年1月1日", flag);
	}

	private static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = first(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
