/*
 * Maps a Chinese weather description to a drawable resource id through a lazily built static
 * table. It also parses weather and wind JSON into domain objects with Gson. getWeatherIcon and
 * buildIconMap are synchronized on the class, so concurrent callers see the table built only once.
 */
package com.zy.locker.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zy.locker.R;
import com.zy.locker.domain.Weatherinfo;
import com.zy.locker.domain.WindInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

public class WeatherIconUtils {
	/**
	 * Null until the first lookup; after that, holds the name-to-drawable table shared by all
	 * callers.
	 */
	private static HashMap<String, Integer> iconMap;

	/**
	 * Only the text before 转 counts, and within a 到 range the second term: "小雨到中雨转阴" and
	 * "小雨到中雨" look up "中雨". Empty input or an unknown name returns 0.
	 */
	public static synchronized int getWeatherIcon(String se) {
		if (TextUtils.isEmpty(se)) {
			return 0;
		}
		int iconId = 0;
		String weatherChar;
		String[] sugsArray = {"晴", "晴"};
		if(se.contains("转")) {
			// A description that starts with 转 yields an empty first part, which matches nothing
			// and gives 0.
			String dayNight = se.split("转")[0];
			if(dayNight.contains("到")) {
				weatherChar = se.split("转")[0].split("到")[1];
			} else {
				weatherChar = se.split("转")[0];
			}
		} else {
			weatherChar = se.contains("到") ? se.split("到")[1] : se;
		}
		
		if (iconMap == null || iconMap.isEmpty())
			iconMap = buildIconMap();

		// Lookup is exact string equality, so an unlisted term such as 冻雨 gives 0.
		if (iconMap.containsKey(weatherChar))
			iconId = iconMap.get(weatherChar);
		return iconId;
	}

	// 天气名称到图标资源id的映射
	private static synchronized HashMap<String, Integer> buildIconMap() {
		if (iconMap == null || iconMap.isEmpty()) {
			iconMap = new HashMap<String, Integer>();
			// Some names share one drawable, for example 大暴雨 and 特大暴雨, or 雷阵雨 and 阵雨.
			iconMap.put("暴雪", R.drawable.heavysnow);
			iconMap.put("暴雨", R.drawable.strom);
			iconMap.put("大暴雨", R.drawable.big_storm);
			iconMap.put("大雪", R.drawable.big_snow);
			iconMap.put("大雨", R.drawable.big_rain);
			iconMap.put("多云", R.drawable.mostly_cloudy);
			iconMap.put("雷阵雨", R.drawable.thunderrain);
			iconMap.put("雷阵雨冰雹", R.drawable.thunderstormsnow);
			iconMap.put("晴", R.drawable.sunny);
			iconMap.put("沙尘暴", R.drawable.dust);
			iconMap.put("特大暴雨", R.drawable.big_storm);
			iconMap.put("雾", R.drawable.mist);
			iconMap.put("小雪", R.drawable.small_snow);
			iconMap.put("小雨", R.drawable.small_rain);
			iconMap.put("阴", R.drawable.cloudy);
			iconMap.put("雨夹雪", R.drawable.sleet);
			iconMap.put("阵雪", R.drawable.thundersnow);
			iconMap.put("阵雨", R.drawable.thunderrain);
			iconMap.put("中雪", R.drawable.middle_snow);
			iconMap.put("中雨", R.drawable.middle_rain);
			iconMap.put("霾", R.drawable.mai);
			iconMap.put("雾霾", R.drawable.weather_unkown);
		}

		return iconMap;
	}

	public static Weatherinfo parseWeatherInfo(String result) {
		Gson gson = new Gson();
		Type type = new WeatherInfoToken().getType();
		Weatherinfo response = null;
		try {
			// Malformed JSON is caught and printed, and null is returned, so callers must check
			// for null.
			response = gson.fromJson(result, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public static WindInfo parseWindInfo(String result) {
		Gson gson = new Gson();
		Type type = new WindInfoToken().getType();
		WindInfo response = null;
		try {
			response = gson.fromJson(result, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}
