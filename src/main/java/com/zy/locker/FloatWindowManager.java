package com.zy.locker;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zy.locker.activity.LogoActivity;
import com.zy.locker.activity.PhoneBodyguardActivity;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.service.LockService;
import com.zy.locker.view.DraggableFloatView;

/**
 * 管理桌面悬浮球（DraggableFloatView）和点击它弹出的快捷菜单。
 */
public class FloatWindowManager {

	/** 弹出菜单相对悬浮球中心的纵向偏移 */
	public static int popupSize = 100;
	private static DraggableFloatView floatView;
	private static View popupView;

	/**
	 * 按设置isOpenFloatWindow（默认开启）显示或移除悬浮球。
	 */
	public static void updateFloatWindow(Context context) {
		if (LockerPrefs.getInstance(context).getBoolean("isOpenFloatWindow", true)) {
			createFloatWindow(context);
		} else {
			removeFloatWindow(context);
		}
	}

	public static void createFloatWindow(Context context) {
		if (floatView != null) {
			return;
		}
		floatView = new DraggableFloatView(context);
		WindowManager.LayoutParams params = windowParams();
		params.x = (int) DraggableFloatView.screenWidth - DraggableFloatView.viewWidth;
		params.y = (int) DraggableFloatView.screenHeight / 2;
		floatView.setParams(params);
		windowManager(context).addView(floatView, params);
	}

	public static void removeFloatWindow(Context context) {
		removePopup(context);
		if (floatView != null) {
			windowManager(context).removeView(floatView);
			floatView = null;
		}
	}

	public static boolean isPopupShowing() {
		return popupView != null;
	}

	/**
	 * 在悬浮球旁显示菜单。pos 1、3、5为屏幕左侧的上、中、下，2、4、6为右侧。
	 */
	public static void showPopup(final Context context, float x, float y, int pos) {
		removePopup(context);
		popupView = LayoutInflater.from(context).inflate(R.layout.float_window_popup, null);
		WindowManager.LayoutParams params = windowParams();
		params.gravity = (pos % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
		params.x = DraggableFloatView.viewWidth;
		params.y = (int) y - (pos <= 2 ? 0 : popupSize);
		popupView.findViewById(R.id.btn_app).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(context, LogoActivity.class);
			}
		});
		popupView.findViewById(R.id.btn_saft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(context, PhoneBodyguardActivity.class);
			}
		});
		popupView.findViewById(R.id.btn_show).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removePopup(context);
				context.startService(new Intent(context, LockService.class).setAction("com.zy.locker.SHOW_LOCK"));
			}
		});
		popupView.findViewById(R.id.btn_wifi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				wifi.setWifiEnabled(!wifi.isWifiEnabled());
				removePopup(context);
			}
		});
		popupView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removePopup(context);
			}
		});
		windowManager(context).addView(popupView, params);
	}

	public static void removePopup(Context context) {
		if (popupView != null) {
			windowManager(context).removeView(popupView);
			popupView = null;
		}
	}

	private static void startActivity(Context context, Class<?> activity) {
		removePopup(context);
		Intent intent = new Intent(context, activity);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static WindowManager windowManager(Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	private static WindowManager.LayoutParams windowParams() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.RGBA_8888);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		return params;
	}
}
