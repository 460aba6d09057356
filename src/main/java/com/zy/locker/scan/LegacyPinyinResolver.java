package com.zy.locker.scan;

/**
 * The resolver picked below API 14; it builds the same pinyin key as ModernPinyinResolver.
 */
public class LegacyPinyinResolver extends ModernPinyinResolver {

	private static LegacyPinyinResolver instance;

	public static synchronized LegacyPinyinResolver getInstance() {
		if (instance == null) {
			instance = new LegacyPinyinResolver();
		}
		return instance;
	}
}
