package com.zy.locker.scan;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns a title into its sort key (stored as PyName): each Chinese character becomes its pinyin,
 * other characters stay, all in upper case, so "周杰伦 Live" gives "ZHOUJIELUN LIVE".
 */
public class ModernPinyinResolver extends PinyinResolver {

	private static ModernPinyinResolver instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	protected ModernPinyinResolver() {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static synchronized ModernPinyinResolver getInstance() {
		if (instance == null) {
			instance = new ModernPinyinResolver();
		}
		return instance;
	}

	@Override
	public String resolvePinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder key = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// not reached: the format above is a valid combination
			}
			if (pinyin != null && pinyin.length > 0) {
				key.append(pinyin[0]);
			} else {
				key.append(Character.toUpperCase(c));
			}
		}
		return key.toString();
	}
}
