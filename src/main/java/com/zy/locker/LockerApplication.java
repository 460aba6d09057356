package com.zy.locker;

import android.app.Application;
import android.content.Context;

import com.zy.locker.crash.CrashHandler;
import com.zy.locker.view.GestureKeyStore;

/**
 * The application: keeps itself for the code that has no context at hand, installs the crash
 * handler, and holds the gesture password store.
 */
public class LockerApplication extends Application {

	private static LockerApplication instance;
	private GestureKeyStore gestureKeyStore;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		gestureKeyStore = new GestureKeyStore(this);
		// Installed once per process: a second install would keep the handler as its own default.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			CrashHandler.getInstance().install(this);
		}
	}

	public static LockerApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public GestureKeyStore getGestureKeyStore() {
		return gestureKeyStore;
	}
}
