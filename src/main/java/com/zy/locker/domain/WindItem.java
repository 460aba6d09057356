package com.zy.locker.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "weatherinfo" object of the current-conditions JSON, as Gson fills it: temperature, wind
 * direction (WD) and wind strength (WS).
 */
public class WindItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String temp;
	@SerializedName("WD")
	private String wd;
	@SerializedName("WS")
	private String ws;

	public String getTemp() {
		return temp;
	}

	public String getWd() {
		return wd;
	}

	public String getWs() {
		return ws;
	}

	@Override
	public String toString() {
		return "WindItem [temp=" + temp + ", wd=" + wd + ", ws=" + ws + "]";
	}
}
