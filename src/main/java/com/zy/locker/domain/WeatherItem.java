package com.zy.locker.domain;

import java.io.Serializable;

/**
 * The "weatherinfo" object of the city forecast JSON, as Gson fills it: city name and weather text
 * (e.g. "晴转多云").
 */
public class WeatherItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city;
	private String weather;

	public String getCity() {
		return city;
	}

	public String getWeather() {
		return weather;
	}

	@Override
	public String toString() {
		return "WeatherItem [city=" + city + ", weather=" + weather + "]";
	}
}
