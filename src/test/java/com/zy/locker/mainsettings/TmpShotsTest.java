package com.zy.locker.mainsettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.zy.locker.R;
import com.zy.locker.activity.*;
import com.zy.locker.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotsTest {
	@Test
	public void shots() throws Exception {
		StubServer server = StubServer.start(0);
		System.setProperty("locker.server", server.getUrl());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shoot(Robolectric.buildActivity(GuideActivity.class).setup().get(), "guide");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.title_icon).performClick();
		shoot(main, "menu");
		shoot(Robolectric.buildActivity(MenuSettingActivity.class).setup().get(), "settings");
		shoot(Robolectric.buildActivity(MenuToolActivity.class).setup().get(), "tools");
		shoot(Robolectric.buildActivity(SettingActivity.class).setup().get(), "setting");
		shoot(Robolectric.buildActivity(SetTutorialActivity.class).setup().get(), "tutorial");
		shoot(Robolectric.buildActivity(FloatOneKeyLockActivity.class).setup().get(), "onekey");
		shoot(Robolectric.buildActivity(FloatGuidActivity.class, new Intent().putExtra("com.zy.locker.message", "请在屏幕锁定方式中选择无")).setup().get(), "floatguid");
		shoot(Robolectric.buildActivity(CompassActivity.class).setup().get(), "compass");
		Activity about = Robolectric.buildActivity(AboutDevelopmentActivity.class).setup().get();
		for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(20); }
		shoot(about, "about");
		server.stop();
	}

	private void shoot(Activity a, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View view = a.getWindow().getDecorView();
		int w = 320, h = 470;
		view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLACK);
		view.draw(new Canvas(bitmap));
		new File("/tmp/ms-shots").mkdirs();
		FileOutputStream out = new FileOutputStream("/tmp/ms-shots/" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
