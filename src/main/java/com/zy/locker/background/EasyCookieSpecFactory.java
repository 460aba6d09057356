package com.zy.locker.background;

import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.params.HttpParams;

class EasyCookieSpecFactory implements CookieSpecFactory {
	final WeatherLoader owner;

	EasyCookieSpecFactory(WeatherLoader weatherloader) {
		owner = weatherloader;
	}

	public CookieSpec newInstance(HttpParams httpparams) {
		return new EasyCookieSpec(this);
	}
}
