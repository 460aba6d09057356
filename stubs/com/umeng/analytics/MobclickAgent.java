package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the Umeng analytics SDK (not served; an outside statistics service that is not
 * rebuilt). It takes the calls the app makes and only logs them in debug mode.
 */
public class MobclickAgent {

	private static boolean debug;

	private static void log(String what) {
		if (debug) {
			Log.d("MobclickAgent", what);
		}
	}

	public static void onResume(Context context) {
		log("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		log("onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		log("onPageEnd " + page);
	}

	public static void onEvent(Context context, String eventId) {
		log("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String value) {
		log("onEvent " + eventId + "=" + value);
	}

	public static void updateOnlineConfig(Context context) {
		log("updateOnlineConfig");
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}
}
