/*
 * Serializable wrapper around one WeatherItem, created with the object so getWeatherinfo returns a
 * non-null item until the setter replaces it.
 */
package com.zy.locker.domain;

import java.io.Serializable;

public class Weatherinfo implements Serializable {
	private WeatherItem weatherinfo=new WeatherItem();

	public WeatherItem getWeatherinfo() {
		return weatherinfo;
	}
	@Override
	public String toString() {
		return "weatherinfo [weatherinfo=" + weatherinfo + "]";
	}
	public void setWeatherinfo(WeatherItem weatherinfo) {
		this.weatherinfo = weatherinfo;
	}
	
	
	
}
