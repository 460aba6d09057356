package com.zy.locker.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到时间变化广播时刷新表盘。
 */
class TimeTickReceiver extends BroadcastReceiver {

	private final AnalogClockView clockView;

	TimeTickReceiver(AnalogClockView clockView) {
		this.clockView = clockView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		clockView.updateTime();
		clockView.invalidate();
	}
}
