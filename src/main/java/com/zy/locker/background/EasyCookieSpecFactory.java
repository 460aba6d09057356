/*
 * Supplies a fresh EasyCookieSpec on every newInstance call and ignores the HTTP params;
 * WeatherLoader registers it under the "easy" cookie policy.
 */
package com.zy.locker.background;

import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecFactory;
import org.apache.http.params.HttpParams;

class EasyCookieSpecFactory implements CookieSpecFactory {
	final WeatherLoader owner;

	EasyCookieSpecFactory(WeatherLoader loader) {
		owner = loader;
	}

	public CookieSpec newInstance(HttpParams params) {
		return new EasyCookieSpec(this);
	}
}
