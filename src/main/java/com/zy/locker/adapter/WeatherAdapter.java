/*
 * Fills a forecast grid from a list of WeatherGviewInfo. Each cell shows an icon, a time label,
 * the day's weather and high and low temperatures with "℃" appended. Position 0 gets grey text and
 * a time label cut at the first space. When its time contains a full-width colon "：", position 0
 * shows only the high temperature in dark blue; otherwise it shows both. Entry 1 supplies the wind
 * and weather from which getWeatherWarning builds a "明天…请注意防护" message.
 */
package com.zy.locker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.domain.WeatherGviewInfo;

import java.util.List;

public class WeatherAdapter extends BaseAdapter {
	private List<WeatherGviewInfo> forecasts;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Start empty and are filled from entry 1 only when the list has at least two entries;
	 * getWeatherWarning reads entry 1 again.
	 */
	private String wind = "";
	private String dayWeather = "";

	public WeatherAdapter(Activity context,
			List<WeatherGviewInfo> forecastList) {
		this.forecasts = forecastList;
		this.context = context;
		inflater = context.getLayoutInflater();
		
		if (forecasts.size() > 1) {
			wind = forecasts.get(1).getWind();
			dayWeather = forecasts.get(1).getTv_day_weather();
		}
	}

	@Override
	public int getCount() {
		return forecasts.size() < 0 ? 0 : forecasts.size();
	}

	@Override
	public Object getItem(int position) {
		if (forecasts.get(position) != null && position >= 0) {
			return forecasts.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// No holder is kept: each bind repeats the six findViewById lookups on the given or new
		// view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.weather_grid_item, null);
		}

		ImageView weatherImg = (ImageView) convertView
				.findViewById(R.id.weather_avater);
		TextView timeView = (TextView) convertView.findViewById(R.id.forecast);
		TextView dayWeatherView = (TextView) convertView
				.findViewById(R.id.dayWeather);
		TextView lineViews = (TextView) convertView.findViewById(R.id.line);
		TextView highTemps = (TextView) convertView
				.findViewById(R.id.forecasthight);
		TextView lowTemps = (TextView) convertView
				.findViewById(R.id.forecastvlow);

		// Every cell first gets the generic text; position 0 is partly overwritten below.
		weatherImg.setImageResource(forecasts.get(position).getPicture());
		timeView.setText(forecasts.get(position).getTv_time());
		dayWeatherView.setText(forecasts.get(position).getTv_day_weather());
		highTemps.setText(forecasts.get(position).getTv_hight_temp() + "℃");
		lowTemps.setText(forecasts.get(position).getTv_low_temp() + "℃");

		// 去掉最后分割线
		if (position == 3) {
			// Only position 3 loses its divider, so a four-entry list, positions 0–3, ends without
			// one.
			lineViews.setVisibility(View.GONE);
		}
		// 第一个显示灰色
		if (position == 0) {
			timeView.setTextColor(context.getResources().getColor(
					R.color.lightgrey));
			dayWeatherView.setTextColor(context.getResources().getColor(
					R.color.lightgrey));
			lowTemps.setTextColor(context.getResources().getColor(
					R.color.lightgrey));
			highTemps.setTextColor(context.getResources().getColor(
					R.color.lightgrey));
		}

		// The text before the first space of entry 0's time, or the whole string if it has no
		// space; it is computed for every cell but used only at position 0.
		String date = forecasts.get(0).getTv_time().split(" ")[0];
		// With a full-width colon in the time, cell 0 shows the high value alone, adding ℃ only
		// when missing, clears the low and colors the high dark blue.
		if (position == 0 && forecasts.get(0).getTv_time().indexOf("：") != -1) {
			
			String htemp = forecasts.get(position).getTv_hight_temp();
			if(htemp.endsWith("℃")){
				highTemps.setText(htemp);
			}else{
				highTemps.setText(htemp + "℃");
			}
			lowTemps.setText("");
			timeView.setText(date+"");
			
			
			highTemps.setTextColor(context.getResources().getColor(
					R.color.darkBlue));
		} else if (position == 0
				&& forecasts.get(0).getTv_time().indexOf("：") == -1) {
			// Without the colon, cell 0 shows both values, adds ℃ to the low only when missing and
			// turns the high back to grey.
			timeView.setText(date+"");
			highTemps.setText(forecasts.get(position).getTv_hight_temp() + "℃");
			String ltemp = forecasts.get(position).getTv_low_temp();
			if(ltemp.endsWith("℃")){
				lowTemps.setText(ltemp);
			}else{
				lowTemps.setText(ltemp + "℃");
			}
			highTemps.setTextColor(context.getResources().getColor(
					R.color.lightgrey));
			
			// When the high value is null, the cell shows only the raw low value.
			if(forecasts.get(position).getTv_hight_temp() == null){
				highTemps.setText("");
				lowTemps.setText(forecasts.get(position).getTv_low_temp());
			}
		}

		return convertView;
	}

	/**
	 * 获取天气警告提示
	 */
	public String getWeatherWarning() {
		// Reads entry 1 on every call, so the list needs at least two entries here.
		wind = forecasts.get(1).getWind();
		dayWeather = forecasts.get(1).getTv_day_weather();
		String windMess = "";
		String dayWeatherMess = "";

		// Wind counts as strong when the text contains "风" and any of the substrings 6 through 12;
		// for example, 风 with 7 matches, while 风 with only 5 does not.
		if (wind.indexOf("风") != -1
				&& (wind.indexOf("6") != -1 || wind.indexOf("7") != -1
						|| wind.indexOf("8") != -1 || wind.indexOf("9") != -1
						|| wind.indexOf("10") != -1 || wind.indexOf("11") != -1 || wind
						.indexOf("12") != -1)) {
			windMess = wind;
		}

		// Weather counts as severe when it contains 大 or 暴 together with one of 雨, 雪 or 雾.
		if ((dayWeather.indexOf("大") != -1 || dayWeather.indexOf("暴") != -1)
				&& (dayWeather.indexOf("雨") != -1
						|| dayWeather.indexOf("雪") != -1 || dayWeather
						.indexOf("雾") != -1)) {
			dayWeatherMess = dayWeather;
		}

		String warnning = "";
		// Both parts are joined by "&&", a single part stands alone, and neither gives an empty
		// string; e.g. wind W and weather D give "明天W&&D请注意防护".
		if (!"".equals(windMess) && !"".equals(dayWeatherMess)) {
			warnning = "明天" + windMess + "&&" + dayWeatherMess + "请注意防护";
		} else if (!"".equals(windMess) && "".equals(dayWeatherMess)) {
			warnning = "明天" + windMess + "请注意防护";
		} else if ("".equals(windMess) && !"".equals(dayWeatherMess)) {
			warnning = "明天" + dayWeatherMess + "请注意防护";
		} else {
			warnning = "";
		}

		return warnning;
	}

}
