package com.zy.locker.mainsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.activity.AboutDevelopmentActivity;
import com.zy.locker.activity.FloatUpdateActivity;
import com.zy.locker.activity.MainActivity;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.WorkDao;
import com.zy.locker.domain.ProductInfo;
import com.zy.locker.download.LockerDownloadService;
import com.zy.locker.service.DownloadService;
import com.zy.locker.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** The about screen's product list and downloads, the update check and its download. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StubServer server;
	private File data;

	@Before
	public void setUp() throws Exception {
		for (Class<?> c : new Class<?>[] { LockerPrefs.class, WorkDao.class }) {
			setStatic(c, "instance", null);
		}
		server = StubServer.start(0);
		System.setProperty("locker.server", server.getUrl());
	}

	@After
	public void tearDown() {
		// locker.server stays on this machine: weather threads the screens started may ask after the test.
		server.stop();
		System.clearProperty("locker.stubdata");
	}

	@Test
	public void aboutShowsTheServersProductsButThisAppAndDownloadsOneNotInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildService(DownloadService.class).create();
		final AboutDevelopmentActivity about = Robolectric.buildActivity(AboutDevelopmentActivity.class).setup().get();
		final GridView grid = (GridView) about.findViewById(R.id.gv_about_product);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 4;
			}
		});
		assertEquals("天气通", ((ProductInfo) grid.getAdapter().getItem(0)).getName());
		List<ProductInfo> cached = WorkDao.getInstance(app).queryAll();
		assertEquals(5, cached.size());
		assertEquals("1001", cached.get(1).getDownloadId());

		View row = grid.getAdapter().getView(0, null, grid);
		grid.performItemClick(row, 0, 0);
		// One main-thread message at a time, to see the notification while the download goes on.
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		String progress = null;
		Intent install = null;
		for (int i = 0; i < 400 && install == null; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			Notification shown = shadowOf(notifications).getNotification(1001);
			if (shown != null) {
				View notice = shown.contentView.apply(app, null);
				if ("天气通正在下载".equals(((TextView) notice.findViewById(R.id.notification_title)).getText().toString())) {
					progress = ((TextView) notice.findViewById(R.id.notification_percent)).getText().toString();
				}
			}
			install = shadowOf(app).getNextStartedActivity();
			Thread.sleep(5);
		}
		assertTrue(String.valueOf(progress), progress != null && progress.matches("\\d+%"));
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("com.zy.weather.apk", apk.getName());
		assertEquals(new File("stubs/data/recommend/apk/weather.apk").length(), apk.length());
		View notice = ((RemoteViews) getStatic(DownloadService.class, "remoteViews")).apply(app, null);
		assertEquals("下载完成", ((TextView) notice.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("天气通100%", ((TextView) notice.findViewById(R.id.notification_percent)).getText().toString());

		about.findViewById(R.id.back).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTapOnAnInstalledProductOpensIt() throws Exception {
		PackageInfo weather = new PackageInfo();
		weather.packageName = "com.zy.weather";
		weather.versionCode = 12;
		shadowOf(app.getPackageManager()).installPackage(weather);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.zy.weather";
		launcher.activityInfo.name = "com.zy.weather.WeatherActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.zy.weather"), launcher);
		AboutDevelopmentActivity about = Robolectric.buildActivity(AboutDevelopmentActivity.class).setup().get();
		final GridView grid = (GridView) about.findViewById(R.id.gv_about_product);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() == 4;
			}
		});
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals("com.zy.weather.WeatherActivity", waitForStarted(about).getComponent().getClassName());
	}

	@Test
	public void updateCheckComparesVersionsAsNumbersAndTheDialogDownloadsAndInstalls() throws Exception {
		writeData("locker/update.txt", "{\"version\":\"1.0.10\",\"apkurl\":\"http://updates.example/locker/locker.apk\",\"title\":\"新版本\",\"desc\":\"更快\"}");
		Files.copy(new File("stubs/data/locker/locker.apk").toPath(), new File(data, "locker/locker.apk").toPath());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getWindow().getDecorView().findViewById(R.id.relativeLayout_update_item_menu).performClick();
		Intent update = waitForStarted(main);
		assertEquals(FloatUpdateActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("更快", update.getStringExtra("UPDATE_APK_DESC"));
		String apkUrl = update.getStringExtra("UPDATE_APK_URL");
		assertEquals(server.getUrl() + "/locker/locker.apk", apkUrl);

		FloatUpdateActivity dialog = Robolectric.buildActivity(FloatUpdateActivity.class, update).setup().get();
		assertEquals("新版本", ((TextView) dialog.findViewById(R.id.dialg_title)).getText().toString());
		dialog.findViewById(R.id.button_dialg_confirm).performClick();
		Intent download = shadowOf(app).getNextStartedService();
		while (!LockerDownloadService.class.getName().equals(download.getComponent().getClassName())) {
			download = shadowOf(app).getNextStartedService();
		}
		assertEquals("com.zy.locker.DownApkAction", download.getAction());
		assertEquals(apkUrl, download.getStringExtra("url"));

		LockerDownloadService service = Robolectric.buildService(LockerDownloadService.class, download).create().get();
		service.onStartCommand(download, 0, 1);
		Intent install = null;
		for (int i = 0; i < 200 && install == null; i++) {
			Thread.sleep(25);
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("locker.temp", new File(install.getData().getPath()).getName());
		assertEquals(new File(data, "locker/locker.apk").length(), new File(install.getData().getPath()).length());
	}

	@Test
	public void updateCheckReportsTheSameVersionAndAServerThatIsDown() throws Exception {
		writeData("locker/update.txt", "{\"version\":\"1.0.6\",\"apkurl\":\"http://updates.example/locker/locker.apk\",\"title\":\"t\",\"desc\":\"d\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View item = main.getWindow().getDecorView().findViewById(R.id.relativeLayout_update_item_menu);
		item.performClick();
		waitForToast("您当前已经是最新版本了");

		server.stop();
		item.performClick();
		waitForToast("检查失败");
	}

	private void writeData(String path, String text) throws Exception {
		data = Files.createTempDirectory("stubdata").toFile();
		File file = new File(data, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		System.setProperty("locker.stubdata", data.getPath());
	}

	private Intent waitForStarted(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				if (started[0] == null) {
					started[0] = shadowOf(app).getNextStartedActivity();
				}
				return started[0] != null;
			}
		});
		return started[0];
	}

	private void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Runs the main looper while the app's background work goes on, until the condition holds. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		assertTrue("condition not reached", condition.call());
	}

	private static Object getStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
