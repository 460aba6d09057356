/*
 * Delivers the fetch thread's result to the panel. Message 0 carries a Weatherinfo and a WindInfo
 * in its bundle under weatherInfo and windInfo; these are stored on the view before updateWeather
 * runs. LockInfoView passes itself as both arguments, and only the weak reference is used here.
 */
package com.zy.locker.view;

import android.os.Handler;
import android.os.Message;

import com.zy.locker.domain.Weatherinfo;
import com.zy.locker.domain.WindInfo;

import java.lang.ref.WeakReference;

//Customized handler
public class WeatherHandler extends Handler {

	final LockInfoView owner;
	private WeakReference<LockInfoView> viewRef;

	public WeatherHandler(LockInfoView lockInfoView, LockInfoView view) {
		owner = lockInfoView;
		viewRef = new WeakReference<LockInfoView>(view);
	}

	@Override
	public void handleMessage(Message msg) {
		
		// If the view has been collected, the message is dropped.
		LockInfoView mView = viewRef.get();
		
		if(null != mView){
			switch (msg.what) {
			case 0:
				mView.weatherInfo = (Weatherinfo) msg.getData().getSerializable(
						"weatherInfo");
				mView.windInfo = (WindInfo) msg.getData().getSerializable(
						"windInfo");
				mView.updateWeather();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
