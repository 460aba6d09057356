package com.zy.locker.memocalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zy.locker.R;
import com.zy.locker.activity.MainActivity;
import com.zy.locker.adapter.CalendarAdapter;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.NoteDao;
import com.zy.locker.database.WeatherDao;
import com.zy.locker.dialog.ReminderTypeDialog;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.stubserver.StubServer;
import com.zy.locker.util.LunarCalendar;
import com.zy.locker.util.WeatherIconUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarWeatherTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private StubServer server;

	@Before
	public void fresh() throws Exception {
		NoteDao.instance = null;
		WeatherDao.instance = null;
		Field f = LockerPrefs.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		server = StubServer.start(0);
		System.setProperty("locker.server", server.getUrl());
	}

	@After
	public void stop() {
		server.stop();
	}

	private MainActivity main;

	/** The calendar page: the first page of the main screen. */
	private View calendar() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return ((ViewFlipper) main.findViewById(R.id.vf_mainstatuscontent)).getChildAt(0);
	}

	private String text(View f, int id) {
		return ((TextView) f.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the weather loader has reported. */
	private void awaitWeather(View f) throws InterruptedException {
		View refresh = f.findViewById(R.id.refresh_icon);
		for (int i = 0; i < 200 && !refresh.isEnabled(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(refresh.isEnabled());
	}

	@Test
	public void lunarDatesOfKnownDays() {
		LunarCalendar lunar = new LunarCalendar();
		assertEquals("春节", lunar.getLunarDate(2024, 2, 10, false));
		assertEquals("甲辰", lunar.getCyclicalYear(LunarCalendar.lunarYear));
		assertEquals("龙", lunar.getAnimalYear(LunarCalendar.lunarYear));
		assertEquals("除夕", lunar.getLunarDate(2024, 2, 9, false));
		assertEquals(2023, LunarCalendar.lunarYear);
		assertEquals("闰六月", lunar.getLunarDate(2025, 7, 25, false));
		assertEquals("立春", lunar.getLunarDate(2025, 2, 3, false));
		assertEquals("初七", lunar.getLunarDate(2025, 2, 4, false));
		assertEquals("中秋节", lunar.getLunarDate(2020, 10, 1, false));
		assertEquals(lunar.getLunarDate(2024, 12, 31, false), lunar.getLunarDate(2025, 0, 31, false));
		assertEquals("", lunar.getLunarDate(1900, 1, 30, false));
		assertEquals(0, lunar.lunarDay);

		// The month grid of January 2025 (Wednesday the 1st): the Spring Festival is on the 29th.
		CalendarAdapter grid = new CalendarAdapter(app, 0, 0, 2025, 1, 1);
		assertEquals("1.元旦", grid.getCell(3));
		assertEquals("2.初三", grid.getCell(4));
		assertEquals("29.春节", grid.getCell(3 + 28));
		assertEquals("1.初四", grid.getFirstNextMonthCell());
	}

	@Test
	public void monthGridMovesAndOpensReminderDialogOrNotes() {
		Calendar now = Calendar.getInstance();
		View f = calendar();
		assertEquals(String.format("%d年%02d月", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1),
				text(f, R.id.title));
		assertTrue(text(f, R.id.titlelunar).matches("..\\(.年\\)"));
		assertTrue(LockerPrefs.getInstance(app).getPreferences().contains("festival"));

		f.findViewById(R.id.nextmonth).performClick();
		Calendar next = (Calendar) now.clone();
		next.set(Calendar.DATE, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals(String.format("%d年%02d月", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1),
				text(f, R.id.title));
		f.findViewById(R.id.prevmonth).performClick();
		f.findViewById(R.id.prevmonth).performClick();
		next.add(Calendar.MONTH, -2);
		assertEquals(String.format("%d年%02d月", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1),
				text(f, R.id.title));
		f.findViewById(R.id.today).performClick();

		// The 15th of this month has no note: the reminder dialog opens for that date.
		GridView grid = (GridView) f.findViewById(R.id.calendarview);
		ListAdapter cells = grid.getAdapter();
		now.set(Calendar.DATE, 1);
		int pos = now.get(Calendar.DAY_OF_WEEK) - 1 + 14;
		TextView lunar = (TextView) cells.getView(pos, null, grid).findViewById(R.id.calendarItemLunarText);
		assertEquals(new LunarCalendar().getLunarDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 15,
				false), lunar.getText().toString());
		grid.performItemClick(cells.getView(pos, null, grid), pos, pos);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ReminderTypeDialog);
		((GridView) dialog.findViewById(R.id.type_gridView)).performItemClick(null, 1, 1);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("15", open.getStringExtra("Day"));
		dialog.dismiss();

		// With a note on that day, a tap switches to the notes page instead.
		String day = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月15日";
		NoteDao.getInstance(app).insert(new NoteSQLInfo("n1", "记事", "体检", "", day + "9时0分", 0, 0, -1, -1,
				"", "", "", -1, "", "1"));
		grid.performItemClick(cells.getView(pos, null, grid), pos, pos);
		assertEquals(1, ((ViewFlipper) main.findViewById(R.id.vf_mainstatuscontent)).getDisplayedChild());

		// So does the calendar page that the system restores when it recreates the screen.
		ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
		again.recreate();
		ViewFlipper flipper = (ViewFlipper) again.get().findViewById(R.id.vf_mainstatuscontent);
		grid = (GridView) flipper.getChildAt(0).findViewById(R.id.calendarview);
		grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
		assertEquals(1, flipper.getDisplayedChild());
	}

	@Test
	public void aWeatherRangeShowsTheIconOfItsSecondTerm() {
		assertTrue(WeatherIconUtils.getWeatherIcon("中雨") != 0);
		assertEquals(WeatherIconUtils.getWeatherIcon("中雨"), WeatherIconUtils.getWeatherIcon("小雨到中雨"));
		assertEquals(WeatherIconUtils.getWeatherIcon("中雨"), WeatherIconUtils.getWeatherIcon("小雨到中雨转阴"));
	}

	@Test
	public void weatherStripFromStandInWithWarning() throws Exception {
		LockerPrefs.getInstance(app).putString("cityname", "上海");
		View f = calendar();
		awaitWeather(f);
		assertTrue(text(f, R.id.weather_info_text).startsWith("更新于 "));
		GridView strip = (GridView) f.findViewById(R.id.weather_grid);
		assertEquals(4, strip.getAdapter().getCount());
		View tomorrow = strip.getAdapter().getView(1, null, strip);
		assertEquals("大雨", ((TextView) tomorrow.findViewById(R.id.dayWeather)).getText().toString());
		assertEquals("明天东风7级&&大雨请注意防护",
				LockerPrefs.getInstance(app).getString("warn_information", ""));
		boolean warned = false;
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms()) {
			Intent sent = shadowOf(alarm.operation).getSavedIntent();
			warned |= "com.zy.locker.WEATHER_WARN".equals(sent.getAction());
		}
		assertTrue(warned);

		// With the stand-in gone, a refresh keeps the stored forecast and frees the refresh icon.
		server.stop();
		f.findViewById(R.id.refresh_icon).performClick();
		awaitWeather(f);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(4, WeatherDao.getInstance(app).queryAll().size());
		server = StubServer.start(0);
	}

	@Test
	public void weatherStripWithStandInDown() throws Exception {
		server.stop();
		View f = calendar();
		awaitWeather(f);
		assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals("暂无天气数据", text(f, R.id.weather_info_text));
		server = StubServer.start(0);
	}
}
