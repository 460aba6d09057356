package com.zy.locker.scan;

/**
 * The resolver picked below API 14; it builds the same pinyin key as ModernPathResolver.
 */
public class LegacyPathResolver extends ModernPathResolver {

	private static LegacyPathResolver instance;

	public static synchronized LegacyPathResolver getInstance() {
		if (instance == null) {
			instance = new LegacyPathResolver();
		}
		return instance;
	}
}
