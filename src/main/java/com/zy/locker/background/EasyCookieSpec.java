/*
 * A browser-compatible cookie spec whose validate does nothing, so validation rejects no cookie;
 * parsing and matching are inherited unchanged.
 */
package com.zy.locker.background;

import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.impl.cookie.BrowserCompatSpec;

class EasyCookieSpec extends BrowserCompatSpec {
	final EasyCookieSpecFactory factory;

	EasyCookieSpec(EasyCookieSpecFactory factory) {
		this.factory = factory;
	}

	// 接受所有 cookie，不做校验
	public void validate(Cookie cookie, CookieOrigin origin) {
	}
}
