package com.zy.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.zy.locker.activity.GuideActivity;
import com.zy.locker.activity.LogoActivity;
import com.zy.locker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherIntentStartsTheGuideOnceThenTheMainScreenAfterTheLogo() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		assertEquals(LogoActivity.class.getName(), info.activityInfo.name);

		Activity first = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
		assertEquals(GuideActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		Activity second = Robolectric.buildActivity(LogoActivity.class, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNull(shadowOf(second).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}
}
