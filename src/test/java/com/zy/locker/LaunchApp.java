package com.zy.locker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.zy.locker.stubmedia.MediaAudioProvider;
import com.zy.locker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: plays the host's part that Android plays on a phone. It sends the launcher intent
 * that the package manager resolves from the manifest, runs the main looper, follows the activities
 * and services that the app starts, sends the system broadcasts a phone would (boot, screen off and
 * on), and saves a picture of each screen and window overlay it reaches to target/screens/.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<?>> activities = new ArrayList<ActivityController<?>>();
	private final Map<String, Service> services = new HashMap<String, Service>();
	private final File screens = new File(System.getProperty("locker.screens", "target/screens"));
	private int shot;

	@Test
	public void start() throws Exception {
		screens.mkdirs();
		// The outside web servers' stand-in, on this machine.
		StubServer server = StubServer.start(0);
		System.setProperty("locker.server", server.getUrl());
		// The phone's storage and its media provider's stand-in; the player reads durations from it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaAudioProvider.class, "media");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		// The phone's telephony for its data subscription, which the mobile data switch reads.
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
		// First run: the logo screen hands over to the guide.
		launch();
		// A later start: the logo screen, then the main screen after its 700 ms step.
		launch();
		// What a phone's system does next: boot, then the screen going off and on.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		follow();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		follow();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		follow();
		shootOverlays("screen-on");
		server.stop();
	}

	private void launch() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		System.out.println("launcher activity: " + info.activityInfo.name);
		startActivity(launcher);
		follow();
	}

	/** Runs the looper, then starts what the app asked for, until nothing more is asked. */
	private void follow() throws Exception {
		ShadowApplication shadowApp = shadowOf(app);
		for (int round = 0; round < 20; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
			boolean any = false;
			Intent service;
			while ((service = shadowApp.getNextStartedService()) != null) {
				startService(service);
				any = true;
			}
			Intent next = shadowApp.getNextStartedActivity();
			for (ActivityController<?> c : new ArrayList<ActivityController<?>>(activities)) {
				Intent started = shadowOf(c.get()).getNextStartedActivity();
				if (started != null && next == null) {
					next = started;
				}
			}
			if (next != null) {
				startActivity(next);
				any = true;
			}
			if (!any) {
				return;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void startActivity(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				System.out.println("no activity for " + intent);
				return;
			}
			intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		activities.add(c);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		System.out.println("activity: " + cls.getSimpleName() + (c.get().isFinishing() ? " (finished)" : ""));
		shoot(c.get().getWindow().getDecorView(), cls.getSimpleName());
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) throws Exception {
		String name = intent.getComponent().getClassName();
		Service service = services.get(name);
		if (service == null) {
			service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().get();
			services.put(name, service);
			System.out.println("service: " + name);
		}
		service.onStartCommand(intent, 0, services.size());
	}

	private void shootOverlays(String when) throws Exception {
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.getClass().getSimpleName().equals("DecorView")) {
				continue; // an activity's window, shot when it started
			}
			shoot(v, "overlay-" + when + "-" + v.getClass().getSimpleName());
		}
	}

	private void shoot(View view, String name) throws Exception {
		int w = view.getWidth();
		int h = view.getHeight();
		if (w == 0 || h == 0) {
			w = app.getResources().getDisplayMetrics().widthPixels;
			h = app.getResources().getDisplayMetrics().heightPixels;
			view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLACK);
		view.draw(new Canvas(bitmap));
		File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file);
	}
}
