/*
 * Serializable weather entry holding an int picture, day and time strings, high and low
 * temperatures, a current temperature and wind. WeatherDao writes all seven fields to its table
 * and reads them back, keeping picture as an int in the imagepath column.
 */
package com.zy.locker.domain;

import java.io.Serializable;

public class WeatherGviewInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private int picture;
	private String tv_day_weather;
	private String tv_hight_temp;
	private String tv_low_temp;
	private String tv_time;
	private String temp;
	private String wind;
	
	/**
	 * Leaves picture at 0 and all strings null.
	 */
	public WeatherGviewInfo() {
		super();
	}
	
	
	/**
	 * Takes the low temperature before the high one; temp and wind are not parameters and stay
	 * null.
	 */
	public WeatherGviewInfo(int picture, String tv_time, String tv_day_weather,
			String tv_low_temp, String tv_hight_temp) {
		super();
		this.picture = picture;
		this.tv_time = tv_time;
		this.tv_day_weather = tv_day_weather;
		this.tv_hight_temp = tv_hight_temp;
		this.tv_low_temp = tv_low_temp;
	}
	
	public String getWind() {
		return wind;
	}


	public void setWind(String wind) {
		this.wind = wind;
	}


	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getTv_time() {
		return tv_time;
	}
	public void setTv_time(String tv_time) {
		this.tv_time = tv_time;
	}
	public int getPicture() {
		return picture;
	}
	public void setPicture(int picture) {
		this.picture = picture;
	}
	public String getTv_day_weather() {
		return tv_day_weather;
	}
	public void setTv_day_weather(String tv_day_weather) {
		this.tv_day_weather = tv_day_weather;
	}
	public String getTv_low_temp() {
		return tv_low_temp;
	}
	public void setTv_low_temp(String tv_low_temp) {
		this.tv_low_temp = tv_low_temp;
	}
	public String getTv_hight_temp() {
		return tv_hight_temp;
	}
	public void setTv_hight_temp(String tv_hight_temp) {
		this.tv_hight_temp = tv_hight_temp;
	}
	
	
}
