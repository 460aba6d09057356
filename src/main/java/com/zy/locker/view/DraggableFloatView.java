/*
 * A small floating window follows the finger, toggles a popup on a tap and snaps to the nearer
 * side edge on release. Touch coordinates stay in fields from the down event through the move and
 * up events, and screen y is measured below the status bar. A tap opens the popup through
 * FloatWindowManager and posts a delayed message 101 to DismissHandler. A drag or a second tap
 * closes the popup and cancels that message. setParams must supply the layout params before the
 * first touch, because every position update writes into them.
 */
package com.zy.locker.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zy.locker.FloatWindowManager;
import com.zy.locker.R;
import com.zy.locker.database.LockerPrefs;

import java.lang.reflect.Field;

/**
 * 可拖动的小悬浮窗view。
 * 
 */
public class DraggableFloatView extends LinearLayout {
	/**
	 * 记录小悬浮窗的宽度
	 */
	public static int viewWidth;

	/**
	 * 记录小悬浮窗的高度
	 */
	public static int viewHeight;

	/**
	 * 记录系统状态栏的高度
	 */
	private static int statusBarHeight;

	/**
	 * 用于更新小悬浮窗的位置
	 */
	private WindowManager windowManager;

	/**
	 * 小悬浮窗的参数
	 */
	private WindowManager.LayoutParams layoutParams;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float xInScreen;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float yInScreen;

	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	private float xDownInScreen;

	/**
	 * 记录手指按下时在屏幕上的纵坐标的值
	 */
	private float yDownInScreen;

	/**
	 * 记录手指按下时在小悬浮窗的View上的横坐标的值
	 */
	private float xInView;

	/**
	 * 记录手指按下时在小悬浮窗的View上的纵坐标的值
	 */
	private float yInView;

	/**
	 * 屏幕宽高
	 */
	public static float screenHeight;
	public static float screenWidth;

	private Context context;

	private Handler handler;

	public DraggableFloatView(Context context) {
		super(context);
		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_window, this);
		View view = findViewById(R.id.float_window);
		// Screen size comes from stored preferences and defaults to 800 by 480. Like the view
		// size, it lives in static fields that every instance overwrites.
		screenHeight = LockerPrefs
				.getInstance(context.getApplicationContext()).getInt(
						"screenHeight", 800);
		screenWidth = LockerPrefs.getInstance(context.getApplicationContext())
				.getInt("screenWidth", 480);
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		handler = new DismissHandler(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
			xInView = event.getX();
			yInView = event.getY();
			xDownInScreen = event.getRawX();
			yDownInScreen = event.getRawY() - getStatusBarHeight();
			xInScreen = event.getRawX();
			yInScreen = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			xInScreen = event.getRawX();
			yInScreen = event.getRawY() - getStatusBarHeight();
			// 手指移动的时候更新小悬浮窗的位置
			if (Math.abs(xDownInScreen - xInScreen) > 20
					|| Math.abs(yDownInScreen - yInScreen) > 20) {
				// Once the finger is more than 20 pixels from the down point on either axis, the
				// gesture counts as a drag and any open popup is closed.
				if (FloatWindowManager.isPopupShowing()) {
					FloatWindowManager.removePopup(getContext());
					if (handler != null)
						handler.removeMessages(101);
				}
			}
			updatePosition();
			break;
		case MotionEvent.ACTION_UP:
			// 点击了窗口
			if (Math.abs(xDownInScreen - xInScreen) <= 20
					&& Math.abs(yDownInScreen - yInScreen) <= 20) {
				// A release within 20 pixels of the down point on both axes is a tap, which
				// toggles the popup.
				if (FloatWindowManager.isPopupShowing()) {
					FloatWindowManager.removePopup(context);
					if (handler != null)
						handler.removeMessages(101);
				} else {
					// x and y are the window's center on screen. With xInScreen 300, xInView 10
					// and viewWidth 60, x is 300 - 10 + 30 = 320, so the window counts as on the
					// right.
					float x = xInScreen - xInView + (viewWidth >> 1);
					float y = yInScreen - yInView + (viewHeight >> 1);
					// The center picks one of six placements: left or right by whether x is under
					// 200, then the bottom band (within 150 of screenHeight), the middle band, or
					// the top band (y up to 150). The middle band uses popupSize 50 and the others
					// use 100.
					if (x < 200) {
						if (y > DraggableFloatView.screenHeight - 150) {
							FloatWindowManager.popupSize = 100;
							FloatWindowManager
									.showPopup(context, screenWidth, y, 5);
						} else if (y > 150) {
							FloatWindowManager.popupSize = 50;
							FloatWindowManager.showPopup(context,
									screenWidth, y, 3);
						} else {
							FloatWindowManager.popupSize = 100;
							FloatWindowManager.showPopup(context,
									screenWidth, y, 1);
						}
					} else {
						if (y > DraggableFloatView.screenHeight - 150) {
							FloatWindowManager.popupSize = 100;
							FloatWindowManager.showPopup(context,
									screenWidth, y, 6);
						} else if (y > 150) {
							FloatWindowManager.popupSize = 50;
							FloatWindowManager.showPopup(context,
									screenWidth, y, 4);
						} else {
							FloatWindowManager.popupSize = 100;
							FloatWindowManager.showPopup(context,
									screenWidth, y, 2);
						}
					}
					// Posting 101 lets DismissHandler close the popup after 3000 ms, unless a drag
					// or tap closes it first and removes the message.
					if (handler != null)
						handler.sendEmptyMessageDelayed(101, 3000);
				}
			}
			// 松手后贴靠到较近的屏幕边缘
			if (xInScreen <= DraggableFloatView.screenWidth / 2) {
				// With screenWidth 480, a release at x 240 or less sets x to 0, and anything
				// further right sets x to 480 minus viewWidth. y keeps the finger's offset inside
				// the view.
				layoutParams.x = 0;
				layoutParams.y = (int) (yInScreen - yInView);
			} else {
				layoutParams.x = (int) (DraggableFloatView.screenWidth - viewWidth);
				layoutParams.y = (int) (yInScreen - yInView);
			}
			windowManager.updateViewLayout(this, layoutParams);
			break;
		default:
			break;
		}
		return true;
	}

	public void setParams(WindowManager.LayoutParams params) {
		layoutParams = params;
	}

	/**
	 * 更新小悬浮窗在屏幕中的位置。
	 */
	private void updatePosition() {
		layoutParams.x = (int) (xInScreen - xInView);
		layoutParams.y = (int) (yInScreen - yInView);
		windowManager.updateViewLayout(this, layoutParams);
	}

	/**
	 * 用于获取状态栏的高度。
	 * 
	 */
	private int getStatusBarHeight() {
		// The height is read once by reflection on the internal dimension resource and cached in a
		// static field. If the lookup throws, the height stays 0, y values are not shifted, and
		// the lookup runs again on the next call.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

}
