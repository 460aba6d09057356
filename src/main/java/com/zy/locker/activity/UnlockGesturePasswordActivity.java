/*
 * Shows a LockPatternView for entering a gesture. Pattern events go to a GestureCallback built
 * with this activity, and helper runnables handle message clearing and a countdown. On each
 * resume, if the application's gesture key store has no saved pattern, the activity starts
 * CreateGesturePasswordActivity and finishes. Fields such as failCount, lockoutTimer, handler and
 * the views are package-private, so those helper classes can use them. The launch intent's action
 * is kept in intentAction.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.locker.LockerApplication;
import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.view.LockPatternView;
import com.zy.locker.view.PatternListener;

public class UnlockGesturePasswordActivity extends Activity {

	LockPatternView patternView;
	TextView messageText;

	Animation shakeAnimation;

	/**
	 * These two are static, so they are shared by every instance and outlive a single activity.
	 */
	public static SimpleCallback gestureConfig;
	public static boolean isPatternReady = false;

	int failCount = 0;
	CountDownTimer lockoutTimer = null;

	Handler handler = new Handler();

	private PhoneBodyguardActivity phoneBodyguard = new PhoneBodyguardActivity();

	private Toast toast;

	/**
	 * A single toast is reused, so a quick new message replaces the shown text rather than queuing
	 * another toast; it is shown centred.
	 */
	final void showMessage(CharSequence message) {
		if (toast == null) {
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		patternView = (LockPatternView) findViewById(R.id.lock_pattern);
		// patternListener is a field initializer, so it is already set when onCreate runs, even
		// though it is declared further down.
		patternView.setOnPatternListener(patternListener);
		patternView.setTactileFeedbackEnabled(true);

		messageText = (TextView) findViewById(R.id.text);

		shakeAnimation = AnimationUtils
				.loadAnimation(this, R.anim.shake_x_label);
		// 进入动画
		overridePendingTransition(R.anim.screen_open, 0);

		// The action is read once at creation; a later intent does not update it.
		intentAction = getIntent().getAction();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only at creation, so removing the saved pattern sends the user
		// to pattern creation the next time this screen comes back.
		if (!LockerApplication.getInstance().getGestureKeyStore().savedPatternExists()) {
			// 没有设置密码直接启动密码设置界面
			Intent intent = new Intent(
					UnlockGesturePasswordActivity.this,
					CreateGesturePasswordActivity.class);
			startActivity(intent);
			finish();
		}
		AnalyticsHelper.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown is cancelled so it cannot keep ticking after the activity is destroyed.
		if (lockoutTimer != null) {
			lockoutTimer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	String intentAction;
	Runnable clearMessageTask = new ResetGestureRunnable(this);

	protected PatternListener patternListener = new GestureCallback(this);

	Runnable resetTask = new CountdownStartRunnable(this);
}
