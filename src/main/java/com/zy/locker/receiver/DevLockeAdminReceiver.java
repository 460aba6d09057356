package com.zy.locker.receiver;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;

/**
 * 设备管理器，一键锁屏用它的force-lock权限调用DevicePolicyManager.lockNow()。
 */
public class DevLockeAdminReceiver extends DeviceAdminReceiver {

	public static ComponentName getAdminComponent(Context context) {
		return new ComponentName(context, DevLockeAdminReceiver.class);
	}
}
