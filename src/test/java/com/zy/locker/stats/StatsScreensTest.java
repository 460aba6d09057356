package com.zy.locker.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltanor.rchart.android.ChartPanel;
import com.zy.locker.R;
import com.zy.locker.activity.DismissTimeActivity;
import com.zy.locker.config.ThemeColors;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.RunTimeDao;
import com.zy.locker.domain.RunTimeTodaySQLInfo;
import com.zy.locker.domain.RunTimeWeekSQLInfo;
import com.zy.locker.view.RunTimeStatsView;
import com.zy.locker.view.UnlockHistoryChart;
import com.zy.locker.view.WeekChartFactory;
import com.zy.locker.widget.DismissView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StatsScreensTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private RunTimeDao dao;
	private LockerPrefs prefs;

	@Before
	public void freshSingletons() throws Exception {
		RunTimeDao.instance = null;
		Field f = LockerPrefs.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		dao = RunTimeDao.getInstance(app);
		prefs = LockerPrefs.getInstance(app);
	}

	@Test
	public void statisticsScreenShowsCountsWeekBarsShareAndUnlockOverlay() {
		prefs.putInt("unLockCountToday", 7);
		prefs.putInt("unLockCountMax", 12);
		// a week across a month's end: "6月1日" must not take the hours of "5月31日"
		String[] days = { "5月28日", "5月29日", "5月30日", "5月31日", "6月1日", "6月2日", "6月3日" };
		for (int i = 0; i < 7; i++) {
			dao.insertWeek(new RunTimeWeekSQLInfo(i, (i + 1) * 3600, "2014年" + days[i]));
		}
		Activity a = Robolectric.buildActivity(DismissTimeActivity.class).setup().get();
		assertEquals("12次/天", ((TextView) a.findViewById(R.id.unlock_max_count_text)).getText().toString());
		assertEquals("7", ((TextView) a.findViewById(R.id.unlock_today_count_text)).getText().toString());
		View chart = ((ViewGroup) a.findViewById(R.id.chart_container)).getChildAt(0);
		assertBarHeights(chart, a.getResources().getColor(R.color.dark_green), 1, 2, 3, 4, 5, 6, 7);

		View area = a.findViewById(R.id.unlock_layout);
		ViewGroup overlay = (ViewGroup) a.findViewById(R.id.dismiss_container);
		area.performClick();
		assertTrue(overlay.getChildAt(0) instanceof DismissView);
		assertFalse(area.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, overlay.getChildCount());
		assertTrue(area.isEnabled());

		View share = a.findViewById(R.id.share_text);
		share.performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(share.isEnabled());
	}

	@Test
	public void statsPageShowsCountLegendPieInProportionAndWeekBars() {
		prefs.putInt("unLockCountToday", 4);
		String[] names = { "微信", "QQ", "浏览器", "相机", "音乐", "时钟", "日历" };
		int[] seconds = { 600, 500, 400, 300, 200, 120, 80 };
		for (int i = 0; i < names.length; i++) {
			dao.insertToday(new RunTimeTodaySQLInfo("app" + i, seconds[i], names[i], 0));
		}
		dao.insertWeek(new RunTimeWeekSQLInfo(1, 2 * 3600, "2014年5月5日"));
		dao.insertWeek(new RunTimeWeekSQLInfo(2, 8 * 3600, "2014年5月6日"));
		RunTimeStatsView page = new RunTimeStatsView(app);
		layout(page, 480, 800);
		assertEquals("今日解锁 4 次", ((TextView) page.findViewById(R.id.tv_open_lock)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.tv_empty).getVisibility());

		// the top five and "其他" (200 s): a legend square and a slice for each, in the same colours
		int[] colors = { ThemeColors.colorPink, ThemeColors.colorGreen, ThemeColors.colorAmber,
				ThemeColors.colorRed, ThemeColors.colorYellow, ThemeColors.colorBlue };
		double[] shares = { 600 / 2200.0, 500 / 2200.0, 400 / 2200.0, 300 / 2200.0, 200 / 2200.0, 200 / 2200.0 };
		Bitmap legend = draw(child(page, UnlockHistoryChart.class));
		for (int i = 0; i < 6; i++) {
			assertEquals(colors[i], legend.getPixel(480 * 2 / 3 + 10, 30 + 40 * i));
		}
		assertEquals(0, legend.getPixel(480 * 2 / 3 + 10, 30 + 40 * 6));
		Bitmap pie = draw(child(page, ChartPanel.class));
		// the pie's bounds give its centre and radius; each of 720 rays counts for the slice colour
		// most of its length shows (the labels cover parts of the slices)
		int minX = pie.getWidth(), maxX = 0, minY = pie.getHeight(), maxY = 0;
		for (int x = 0; x < pie.getWidth(); x++) {
			for (int y = 0; y < pie.getHeight(); y++) {
				if (indexOf(colors, pie.getPixel(x, y)) >= 0) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
			}
		}
		double cx = (minX + maxX) / 2.0, cy = (minY + maxY) / 2.0, r = (maxX - minX) / 2.0;
		assertTrue(r > 50);
		int[] rays = new int[6];
		for (int a = 0; a < 720; a++) {
			int[] votes = new int[6];
			for (int k = 10; k < 95; k++) {
				int i = indexOf(colors, pie.getPixel((int) (cx + r * k / 100 * Math.cos(a * Math.PI / 360)),
						(int) (cy + r * k / 100 * Math.sin(a * Math.PI / 360))));
				if (i >= 0) {
					votes[i]++;
				}
			}
			int best = 0;
			for (int i = 1; i < 6; i++) {
				best = votes[i] > votes[best] ? i : best;
			}
			rays[best]++;
		}
		for (int i = 0; i < 6; i++) {
			assertEquals(shares[i], rays[i] / 720.0, 0.01);
		}
		View weekBars = ((ViewGroup) page.findViewById(R.id.barchartcontainer)).getChildAt(0);
		assertBarHeights(weekBars, ThemeColors.colorOrange, 2, 8);
	}

	@Test
	public void withNoDataTheEmptyTextShowsAndTheWeekStartsToday() {
		prefs.putInt("unLockCountToday", 3);
		RunTimeStatsView page = new RunTimeStatsView(app);
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_empty).getVisibility());
		assertEquals(View.GONE, child(page, UnlockHistoryChart.class).getVisibility());
		assertEquals(View.GONE, child(page, ChartPanel.class).getVisibility());

		List<RunTimeWeekSQLInfo> none = new ArrayList<RunTimeWeekSQLInfo>();
		WeekChartFactory.createWeekView(app, none, Color.RED);
		assertEquals(new SimpleDateFormat("yyyy年M月d日").format(new Date()), none.get(0).getTime());

		// no stored maximum: today's count stands for it
		Activity a = Robolectric.buildActivity(DismissTimeActivity.class).setup().get();
		assertEquals("3次/天", ((TextView) a.findViewById(R.id.unlock_max_count_text)).getText().toString());
	}

	/** Bars are the runs of columns holding the bar colour above the legend; heights as the hours. */
	private static void assertBarHeights(View chart, int color, int... hours) {
		Bitmap b = draw(chart);
		List<Integer> heights = new ArrayList<Integer>();
		int run = 0;
		for (int x = 0; x <= b.getWidth(); x++) {
			int n = 0;
			for (int y = 0; x < b.getWidth() && y < b.getHeight() * 8 / 10; y++) {
				n += b.getPixel(x, y) == color ? 1 : 0;
			}
			if (n > 0) {
				run = Math.max(run, n);
			} else if (run > 0) {
				heights.add(run);
				run = 0;
			}
		}
		assertEquals(hours.length, heights.size());
		int last = hours.length - 1;
		for (int i = 0; i < hours.length; i++) {
			assertEquals(hours[i] / (double) hours[last], heights.get(i) / (double) heights.get(last), 0.04);
		}
	}

	private static int indexOf(int[] colors, int pixel) {
		for (int i = 0; i < colors.length; i++) {
			if (colors[i] == pixel) {
				return i;
			}
		}
		return -1;
	}

	private static Bitmap draw(View v) {
		if (v.getWidth() == 0) {
			layout(v, v.getLayoutParams().width, v.getLayoutParams().height);
		}
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	private static void layout(View v, int w, int h) {
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
	}

	private static <T extends View> T child(RunTimeStatsView page, Class<T> type) {
		ViewGroup pies = (ViewGroup) page.findViewById(R.id.piechartcontainer);
		for (int i = 0; i < pies.getChildCount(); i++) {
			if (type.isInstance(pies.getChildAt(i))) {
				return type.cast(pies.getChildAt(i));
			}
		}
		throw new AssertionError(type.getSimpleName());
	}
}
