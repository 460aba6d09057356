package com.zy.locker.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计: the app's one entry to the analytics SDK.
 */
public class AnalyticsHelper {

	public static void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onPageStart(String page) {
		MobclickAgent.onPageStart(page);
	}

	public static void onPageEnd(String page) {
		MobclickAgent.onPageEnd(page);
	}

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, String value) {
		MobclickAgent.onEvent(context, eventId, value);
	}

	public static void updateOnlineConfig(Context context) {
		MobclickAgent.updateOnlineConfig(context);
	}

	public static void setDebugMode(boolean debug) {
		MobclickAgent.setDebugMode(debug);
	}
}
