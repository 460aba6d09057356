/*
 * Serializable wrapper around one WindItem, created up front so the getter returns non-null until
 * replaced; toString labels it WindweaInfo.
 */
package com.zy.locker.domain;

import java.io.Serializable;

public class WindInfo implements Serializable {
	private WindItem weatherinfo=new WindItem();

	public WindItem getWeatherinfo() {
		return weatherinfo;
	}

	public void setWeatherinfo(WindItem weatherinfo) {
		this.weatherinfo = weatherinfo;
	}

	@Override
	public String toString() {
		return "WindweaInfo [weatherinfo=" + weatherinfo + "]";
	}
	
}
