/*
 * Downloads a weather forecast for a city on a worker thread, parses it into WeatherGviewInfo
 * entries, stores them and reports the outcome to a handler as an empty-message code. run checks
 * its preconditions, then calls fetchWeather, which requests JSON and passes it to parseWeather.
 * Only when exactly four entries come back does run call saveWeather, which derives high and low
 * temperatures and an icon for each entry and replaces the stored table. run and saveWeather share
 * the weatherList field.
 */
package com.zy.locker.background;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zy.locker.config.AppConfig;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.WeatherDao;
import com.zy.locker.domain.WeatherGviewInfo;
import com.zy.locker.util.DateUtil;
import com.zy.locker.util.NetworkUtils;
import com.zy.locker.util.WeatherIconUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherLoader extends Thread {
	private Handler handler;
	private String city;
	private ArrayList<WeatherGviewInfo> weatherList;
	private Context context;

	public WeatherLoader(Handler handler, String city, Context context) {
		this.handler = handler;
		this.city = city;
		this.weatherList = new ArrayList<WeatherGviewInfo>();
		this.context = context;
	}

	@Override
	public void run() {
		// With no handler nothing can be reported, so the thread ends without fetching. No network
		// sends 3, and an empty city sends 6.
		if (handler == null) {
			return;
		} else if (!NetworkUtils.isNetworkAvailable(context)) {
			handler.sendEmptyMessage(3);
		} else if (TextUtils.isEmpty(city)) {
			handler.sendEmptyMessage(6);
		} else {
			try {
				weatherList = fetchWeather(city);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(5);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				// null ~~~ JSONException
				handler.sendEmptyMessage(6);
				return;
			}

			if (weatherList == null) {
				handler.sendEmptyMessage(6);
			} else if (weatherList.size() == 0) {
				handler.sendEmptyMessage(6);
			} else if (weatherList.size() == 4) {
				saveWeather();
				LockerPrefs.getInstance(context.getApplicationContext()).putString(
						"update_weather_time", DateUtil.getDateTimeString());
				handler.sendEmptyMessage(2);
			} else {
				handler.sendEmptyMessage(6);
			}
		}
	}

	// 获取天气数据
	public ArrayList<WeatherGviewInfo> fetchWeather(String city)
			throws IOException, JSONException {
		// The city is trimmed and URL-encoded as UTF-8 before it goes into the query; the whole
		// URL is then passed through AppConfig.serverUrl.
		String url = AppConfig.serverUrl("http://api.map.baidu.com/telematics/v3/weather?location="
				+ URLEncoder.encode(city.trim(), "UTF-8") + "&output=json&" + "ak="
				+ "YOUR_BAIDU_AK");

		ArrayList<WeatherGviewInfo> list = new ArrayList<WeatherGviewInfo>();
		HttpGet request = new HttpGet(url);
		// A new client is made for each call, with 4000 ms connect and socket timeouts; a timeout
		// surfaces as an IOException.
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 4000);
		client.getParams()
				.setParameter(CoreConnectionPNames.SO_TIMEOUT, 4000);
		((AbstractHttpClient) client).getCookieSpecs().register("easy",
				cookieSpecFactory);
		// Registering the factory as "easy" and selecting that policy makes this client skip
		// cookie validation.
		client.getParams().setParameter(ClientPNames.COOKIE_POLICY, "easy");

		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String json = EntityUtils.toString(response.getEntity(), "UTF-8");
				list = parseWeather(json);
				return list;
			}
		} finally {
			// Each fetch has its own client: its connections are closed with it.
			client.getConnectionManager().shutdown();
		}

		// Reached only on a non-200 status, when the list is still empty.
		return list;

	}

	// 解析json数据
	public ArrayList<WeatherGviewInfo> parseWeather(String json) throws JSONException {
		ArrayList<WeatherGviewInfo> list = new ArrayList<WeatherGviewInfo>();
		JSONObject j = new JSONObject(json);
		// getJSONArray throws JSONException when "results" or "weather_data" is missing, while
		// optString yields an empty string for an absent field. The weather_data entries of every
		// result are appended in order.
		JSONArray j_result = j.getJSONArray("results");
		for (int i = 0; i < j_result.length(); i++) {
			JSONObject j_result_entry = (JSONObject) j_result.opt(i);
			JSONArray j_weather_data = j_result_entry
					.getJSONArray("weather_data");

			for (int k = 0; k < j_weather_data.length(); k++) {
				JSONObject j_weather = (JSONObject) j_weather_data.opt(k);
				WeatherGviewInfo weather = new WeatherGviewInfo();
				weather.setTv_time(j_weather.optString("date"));
				weather.setTv_day_weather(j_weather.optString("weather"));
				weather.setWind(j_weather.optString("wind"));
				weather.setTemp(j_weather.optString("temperature"));
				list.add(weather);
			}
		}
		return list;
	}

	// 保存天气
	private void saveWeather() {
		WeatherDao weatherDao = WeatherDao.getInstance(context);

		for (int i = 0; i < weatherList.size(); i++) {
			String temp = weatherList.get(i).getTemp();
			// A range such as "30 ~ 22℃" splits into high "30 " and low " 22": the low part is cut
			// before its last ℃ and must contain ℃, or substring throws. Without ~, the whole
			// trimmed text becomes the low.
			if (temp.indexOf("~") != -1) {
				String tv_hight_temp = temp.split("\\~")[0];
				String tv_low_temp = temp.split("\\~")[1];
				tv_low_temp = tv_low_temp.substring(0,
						tv_low_temp.lastIndexOf("℃"));
				weatherList.get(i).setTv_hight_temp(tv_hight_temp);
				weatherList.get(i).setTv_low_temp(tv_low_temp);
			} else {
				weatherList.get(i).setTv_low_temp(temp.trim());
			}
			if (i == 0) {
				// For the first entry only, a date text with a full-width colon supplies the high.
				// From "...：25℃)", the part after the colon, cut before its last ")", gives "25℃";
				// that part must contain ")".
				if (weatherList.get(0).getTv_time().indexOf("：") != -1) {
					String hight_temp = weatherList.get(0).getTv_time()
							.split("\\：")[1];
					hight_temp = hight_temp.substring(0,
							hight_temp.lastIndexOf(")"));
					weatherList.get(0).setTv_hight_temp(hight_temp);
				}

			}

			// The same colon text, cut before its last ℃ and given ℃ back, replaces the first
			// entry's temp, so "...：25℃)" yields temp "25℃".
			if (i == 0 && weatherList.get(0).getTv_time().indexOf("：") != -1) {
				// 处理第一条没有hight_temp的情况
				String str = weatherList.get(0).getTv_time().split("\\：")[1];
				str = str.substring(0, str.lastIndexOf("℃"));
				weatherList.get(i).setTemp(str + "℃");
			} else if (i == 0 && weatherList.get(0).getTemp().indexOf("~") != -1) {
				weatherList.get(i).setTemp(temp);
			}

			// 转换天气图标
			int icon = WeatherIconUtils.getWeatherIcon(weatherList.get(i)
					.getTv_day_weather());
			weatherList.get(i).setPicture(icon);
		}
		// 删除所有旧数据
		List<WeatherGviewInfo> info = weatherDao.queryAll();
		// Old rows are cleared only after every entry has been processed; the new entries are then
		// inserted in list order.
		if (info.size() > 0) {
			weatherDao.clearAll(); // 清空数据表
		}
		// 将数据加入到数据库里面
		for (int i = 0; i < weatherList.size(); i++) {
			weatherDao.insert(weatherList.get(i));
		}
	}

	// 不校验 cookie 的策略
	CookieSpecFactory cookieSpecFactory = new EasyCookieSpecFactory(this);
}
