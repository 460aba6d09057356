package com.zy.locker.lockpages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zy.locker.LockerApplication;
import com.zy.locker.R;
import com.zy.locker.activity.CreateGesturePasswordActivity;
import com.zy.locker.activity.MenuToolActivity;
import com.zy.locker.activity.PhoneBodyguardActivity;
import com.zy.locker.activity.UnlockGesturePasswordActivity;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.view.GestureKeyStore;
import com.zy.locker.view.LockPatternView;
import com.zy.locker.view.PatternCell;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Gesture password and phone bodyguard. */
@RunWith(RobolectricTestRunner.class)
public class GestureBodyguardTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LockerPrefs prefs;

	@Before
	public void fresh() throws Exception {
		Field f = LockerPrefs.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		prefs = LockerPrefs.getInstance(app);
		resetKeyStore();
		UnlockGesturePasswordActivity.isPatternReady = false;
	}

	@Test
	public void aGestureIsCreatedFromTheGuardDialogsLink() throws Exception {
		MenuToolActivity tools = Robolectric.buildActivity(MenuToolActivity.class).setup().get();
		tools.findViewById(R.id.rl_mguardtolist_activity).performClick();
		PhoneBodyguardActivity guard = Robolectric.buildActivity(PhoneBodyguardActivity.class,
				shadowOf(tools).getNextStartedActivity()).setup().get();
		guard.findViewById(R.id.setup_alarm_text).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.gestureLink).performClick();
		Intent open = shadowOf(guard).getNextStartedActivity();
		assertEquals("open", open.getAction());
		// No gesture yet: the check screen hands over to creating one.
		Activity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class, open).setup().get();
		assertTrue(unlock.isFinishing());
		Intent create = shadowOf(unlock).getNextStartedActivity();
		CreateGesturePasswordActivity creator = Robolectric.buildActivity(CreateGesturePasswordActivity.class,
				create).setup().get();
		LockPatternView pattern = (LockPatternView) creator.findViewById(R.id.gesturepwd_create_lockview);
		// 0 -> 2 passes over cell 1, which joins the pattern: 0,1,2,5,8.
		draw(pattern, 0, 2, 5, 8);
		draw(pattern, 0, 2, 5, 8);
		assertTrue(creator.isFinishing());
		assertTrue(prefs.getBoolean("phoneBodyguard_Password", false));
		byte[] key = Files.readAllBytes(new File(app.getFilesDir(), "gesture.key").toPath());
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(new byte[] { 0, 1, 2, 5, 8 }), key);
	}

	@Test
	public void creationRefusesAShortPatternAndADifferentConfirmation() throws Exception {
		CreateGesturePasswordActivity creator = Robolectric.buildActivity(CreateGesturePasswordActivity.class)
				.setup().get();
		LockPatternView pattern = (LockPatternView) creator.findViewById(R.id.gesturepwd_create_lockview);
		TextView hint = (TextView) creator.findViewById(R.id.gesturepwd_create_text);
		draw(pattern, 0, 1, 4);
		assertEquals("至少连接4个点，请重新绘制", hint.getText().toString());
		draw(pattern, 0, 1, 4, 7);
		draw(pattern, 0, 3, 4, 7);
		assertEquals("与第一次绘制不一致，请再次绘制", hint.getText().toString());
		assertFalse(creator.isFinishing());
		assertFalse(new File(app.getFilesDir(), "gesture.key").exists());
	}

	@Test
	public void theRightGestureSwitchesTheGuardOffAndAWrongOneIsCounted() throws Exception {
		saveGesture(0, 1, 2, 5);
		prefs.putBoolean("is_open_phonebodyguard", true);
		PhoneBodyguardActivity guard = Robolectric.buildActivity(PhoneBodyguardActivity.class).setup().get();
		ToggleButton toggle = (ToggleButton) guard.findViewById(R.id.guard_toggle);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		Intent close = shadowOf(guard).getNextStartedActivity();
		assertEquals("close", close.getAction());
		UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class,
				close).setup().get();
		LockPatternView pattern = (LockPatternView) unlock.findViewById(R.id.lock_pattern);
		draw(pattern, 0, 1, 2, 4);
		assertEquals("密码错误，还可以再输入4次", ((TextView) unlock.findViewById(R.id.text)).getText().toString());
		assertTrue(prefs.getBoolean("is_open_phonebodyguard", false));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		draw(pattern, 0, 1, 2, 5);
		assertTrue(unlock.isFinishing());
		assertFalse(prefs.getBoolean("is_open_phonebodyguard", true));
		assertFalse(toggle.isChecked());
	}

	@Test
	public void fiveWrongGesturesLockDrawingFor30Seconds() throws Exception {
		saveGesture(0, 1, 2, 5);
		UnlockGesturePasswordActivity unlock = Robolectric.buildActivity(UnlockGesturePasswordActivity.class,
				new Intent("close")).setup().get();
		LockPatternView pattern = (LockPatternView) unlock.findViewById(R.id.lock_pattern);
		for (int i = 0; i < 5; i++) {
			draw(pattern, 3, 4, 5, 8);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(pattern.isEnabled());
		// Touches are ignored while locked out, so even the right gesture does nothing.
		draw(pattern, 0, 1, 2, 5);
		assertFalse(unlock.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(pattern.isEnabled());
		draw(pattern, 0, 1, 2, 5);
		assertTrue(unlock.isFinishing());
	}

	@Test
	public void theGuardToggleWithAnEmailSwitchesTheGuardOn() throws Exception {
		prefs.putBoolean("phoneBodyguard_Password", true);
		PhoneBodyguardActivity guard = Robolectric.buildActivity(PhoneBodyguardActivity.class).setup().get();
		ToggleButton toggle = (ToggleButton) guard.findViewById(R.id.guard_toggle);
		toggle.performClick();
		assertFalse(toggle.isChecked());
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText email = (EditText) dialog.findViewById(R.id.emailInput);
		email.setText("not-an-email");
		dialog.findViewById(R.id.saveButton).performClick();
		assertFalse(prefs.getBoolean("is_open_phonebodyguard", false));
		email.setText("owner@example.com");
		dialog.findViewById(R.id.saveButton).performClick();
		assertTrue(prefs.getBoolean("is_open_phonebodyguard", false));
		assertEquals("owner@example.com", prefs.getString("phoneBodyguard_Email", null));
		assertTrue(toggle.isChecked());
		assertEquals("已开启手机保镖", ((TextView) guard.findViewById(R.id.guard_status_text)).getText().toString());
	}

	/** A gesture (cells numbered row * 3 + column) saved before this start of the app. */
	private void saveGesture(int... cells) throws Exception {
		List<PatternCell> list = new ArrayList<PatternCell>();
		for (int c : cells) {
			list.add(PatternCell.of(c / 3, c % 3));
		}
		LockerApplication.getInstance().getGestureKeyStore().saveGesture(list);
		resetKeyStore();
		assertTrue(LockerApplication.getInstance().getGestureKeyStore().savedPatternExists());
	}

	/** The key store keeps its file in statics: let it start over in this test's files folder. */
	private void resetKeyStore() throws Exception {
		Field f = GestureKeyStore.class.getDeclaredField("keyFile");
		f.setAccessible(true);
		f.set(null, null);
		new GestureKeyStore(app);
	}

	/** Draws the cells (numbered row * 3 + column) with one finger stroke. */
	private static void draw(LockPatternView view, int... cells) {
		float size = view.getWidth() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			float x = (cells[i] % 3 + 0.5f) * size;
			float y = (cells[i] / 3 + 0.5f) * size;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
			if (i == cells.length - 1) {
				view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}
}
