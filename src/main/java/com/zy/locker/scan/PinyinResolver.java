package com.zy.locker.scan;

import android.os.Build;

public abstract class PinyinResolver {

	public static PinyinResolver create() {
        // Picks the resolver by platform level: legacy below API 14, modern otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            return LegacyPinyinResolver.getInstance();
        else
        	return ModernPinyinResolver.getInstance();
    }

    public abstract String resolvePinyin(String text);
}
