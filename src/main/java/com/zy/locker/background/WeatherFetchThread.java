package com.zy.locker.background;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zy.locker.config.AppConfig;
import com.zy.locker.domain.Weatherinfo;
import com.zy.locker.domain.WindInfo;
import com.zy.locker.util.NetworkUtils;
import com.zy.locker.util.WeatherIconUtils;

import java.io.IOException;

/**
 * Fetches the lock screen weather of one city (weather.com.cn city code, e.g. 101010100): the
 * forecast (city, weather) and the current conditions (temperature, wind). When both parse, posts
 * what=0 with "weatherInfo" and "windInfo" to the handler; on any failure nothing is posted and
 * the cached weather stays shown.
 */
public class WeatherFetchThread extends Thread {
	private Handler handler;
	private String cityId;

	public WeatherFetchThread(Handler handler, String cityId) {
		this.handler = handler;
		this.cityId = cityId;
	}

	@Override
	public void run() {
		try {
			Weatherinfo weatherInfo = WeatherIconUtils.parseWeatherInfo(NetworkUtils.fetchUrl(AppConfig
					.serverUrl("http://www.weather.com.cn/data/cityinfo/" + cityId + ".html")));
			WindInfo windInfo = WeatherIconUtils.parseWindInfo(NetworkUtils.fetchUrl(AppConfig
					.serverUrl("http://www.weather.com.cn/data/sk/" + cityId + ".html")));
			if (weatherInfo == null || weatherInfo.getWeatherinfo() == null
					|| windInfo == null || windInfo.getWeatherinfo() == null) {
				return;
			}
			Message msg = handler.obtainMessage(0);
			Bundle data = new Bundle();
			data.putSerializable("weatherInfo", weatherInfo);
			data.putSerializable("windInfo", windInfo);
			msg.setData(data);
			handler.sendMessage(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
