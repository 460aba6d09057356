package com.zy.locker.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zy.locker.FloatWindowManager;
import com.zy.locker.R;
import com.zy.locker.config.AppConfig;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.receiver.DevLockeAdminReceiver;
import com.zy.locker.view.LockPatternLayout;

/**
 * 锁屏服务：注册亮屏/灭屏、闹钟、耳机和来电监听，以全屏悬浮窗显示锁屏界面。
 */
public class LockService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {

	String tag = "LockService";
	LockThread lockThread;
	/** 正在显示的锁屏界面，未显示时为null */
	volatile LockPatternLayout lockView;
	private View earPlugView;
	private WindowManager windowManager;
	private LockServiceHandler handler;
	private LockScreenReceiver screenReceiver;
	private HeadsetReceiver headsetReceiver;
	private LockCallStateListener callStateListener;
	private KeyguardManager.KeyguardLock keyguardLock;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		handler = new LockServiceHandler(this);
		// 由本应用的锁屏代替系统锁屏
		keyguardLock = ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock(tag);
		keyguardLock.disableKeyguard();

		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction("com.android.deskclock.ALARM_ALERT");
		filter.addAction("com.android.alarmclock.ALARM_ALERT");
		filter.addAction("com.google.android.deskclock.ALARM_ALERT");
		screenReceiver = new LockScreenReceiver(this);
		registerReceiver(screenReceiver, filter);
		headsetReceiver = new HeadsetReceiver(this);
		registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		callStateListener = new LockCallStateListener(this, this);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		lockThread = new LockThread(this, handler);
		lockThread.start();
		LockerPrefs.getInstance(this).getPreferences().registerOnSharedPreferenceChangeListener(this);
		FloatWindowManager.updateFloatWindow(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		if (action == null) {
			// 开机后第一次启动时显示锁屏
			if (LockerPrefs.getInstance(this).getBoolean("showLock", false)) {
				LockerPrefs.getInstance(this).putBoolean("showLock", false);
				showLock(this);
			}
		} else if ("com.zy.locker.SHOW_LOCK".equals(action)) {
			showLock(this);
		} else if ("com.zy.locker.DISMISS_LOCK".equals(action)) {
			dismissLock();
		} else if ("com.zy.locker.SHOW_LOCK_COLSE_SCREEN".equals(action)) {
			showLock(this);
			DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			if (policyManager.isAdminActive(DevLockeAdminReceiver.getAdminComponent(this))) {
				policyManager.lockNow();
			}
		} else if ("com.zy.locker.SHOW_LOCK_ALARM_SINGATRUE".equals(action)) {
			showLock(this);
			if (lockView != null) {
				lockView.showMessage(intent.getStringExtra("alarm_signatrue"));
				lockView.animateLock();
			}
		} else if ("com.zy.locker.SHOW_LOCK_NOTE_TIME_UP".equals(action)) {
			showLock(this);
			if (lockView != null) {
				lockView.showTip(intent.getStringExtra("noteTimeUp"));
			}
		}
		// com.zy.locker.LOCKDEMON只需保证服务在运行
		return START_STICKY;
	}

	/**
	 * 显示锁屏。通话中或闹钟响铃时不显示；已显示时只重置界面。
	 */
	void showLock(Context context) {
		lockThread.setScreenOff(false);
		LockThread.checkNewDay(this);
		if (AppConfig.inCall || AppConfig.alarmRinging) {
			return;
		}
		AppConfig.lockShowing = true;
		if (lockView == null) {
			LockPatternLayout view = new LockPatternLayout(context);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
					PixelFormat.TRANSLUCENT);
			windowManager.addView(view, params);
			lockView = view;
		} else {
			lockView.resetLockView();
		}
		lockView.stopAnimateLock();
	}

	/**
	 * 解除锁屏：移除锁屏界面并释放壁纸。
	 */
	void dismissLock() {
		AppConfig.lockShowing = false;
		LockPatternLayout view = lockView;
		if (view != null) {
			lockView = null;
			windowManager.removeView(view);
			view.lockContent.releaseWallpaper();
		}
	}

	/**
	 * 插入耳机时询问是否开启耳机防盗：拔出耳机时报警。
	 */
	void showCloseEarPlug() {
		if (earPlugView != null) {
			return;
		}
		earPlugView = LayoutInflater.from(this).inflate(R.layout.close_earplug, null);
		earPlugView.findViewById(R.id.btn_yes_close_earplug).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LockerPrefs.getInstance(LockService.this).putBoolean("is_open_funtion", true);
				LockerPrefs.getInstance(LockService.this).putBoolean("is_open_alarmMusic", true);
				closeEarPlug();
			}
		});
		earPlugView.findViewById(R.id.btn_no_close_earplug).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeEarPlug();
			}
		});
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, 0, PixelFormat.TRANSLUCENT);
		windowManager.addView(earPlugView, params);
	}

	private void closeEarPlug() {
		if (earPlugView != null) {
			windowManager.removeView(earPlugView);
			earPlugView = null;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if ("isOpenFloatWindow".equals(key)) {
			FloatWindowManager.updateFloatWindow(this);
		}
	}

	@Override
	public void onDestroy() {
		LockerPrefs.getInstance(this).getPreferences().unregisterOnSharedPreferenceChangeListener(this);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener,
				PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(screenReceiver);
		unregisterReceiver(headsetReceiver);
		lockThread.interrupt();
		dismissLock();
		closeEarPlug();
		FloatWindowManager.removeFloatWindow(this);
		keyguardLock.reenableKeyguard();
		super.onDestroy();
	}
}
