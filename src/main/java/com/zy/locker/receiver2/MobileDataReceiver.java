/*
 * Keeps a button's background in step with the mobile data switch. On a data-state broadcast it
 * reads the setting through ConnectivityManager and picks one of two drawables.
 */
package com.zy.locker.receiver2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.zy.locker.R;

import java.lang.reflect.Method;

public class MobileDataReceiver extends BroadcastReceiver {
	private ConnectivityManager connectivityManager;
	private Button button;
	public MobileDataReceiver(Context context,
			ConnectivityManager connectivityManager, Button button) {
		this.connectivityManager = connectivityManager;
		this.button = button;
	}
	
	/**
	 * 获取移动数据 当前连接状态
	 */
	public boolean isMobileDataEnabled() {
		Boolean isEnabled = null;
		// getMobileDataEnabled is looked up by reflection. Any failure, such as the method being
		// absent or not accessible, or a null result, counts as disabled.
		Class<?> ConnectivityManagerClass = connectivityManager.getClass();
		try {
			Method method = ConnectivityManagerClass
					.getMethod("getMobileDataEnabled");
			isEnabled = (Boolean) method.invoke(connectivityManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isEnabled != null && isEnabled;
	}
	
	public void updateButtonBackground() {
		if (isMobileDataEnabled())
			button.setBackgroundResource(R.drawable.shape_tools_button_transparent);
		else
			button.setBackgroundResource(R.drawable.shape_divider_tools_button);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if ("android.intent.action.ANY_DATA_STATE"
				.equals(intent.getAction())) {
			updateButtonBackground();
		}
	}
}
