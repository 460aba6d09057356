package com.zy.locker.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Results of a WeatherLoader: 2 the forecast was saved, 3 no network, 5 read error, 6 no usable
 * data. Each result ends the refresh, so the refresh icon can be tapped again.
 */
class NetworkMessageHandler extends Handler {
	final CalendarFragment fragment;

	NetworkMessageHandler(CalendarFragment calendarFragment) {
		fragment = calendarFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 2:
			fragment.loadWeather();
			break;
		case 3:
			showError("网络不可用，请检查网络连接");
			break;
		case 5:
			showError("网络连接失败，请稍后再试");
			break;
		case 6:
			showError("暂无该城市的天气数据");
			break;
		default:
			break;
		}
		fragment.refreshImage.setEnabled(true);
	}

	private void showError(String text) {
		Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
		fragment.refreshImage.clearAnimation();
	}
}
