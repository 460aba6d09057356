package com.zy.locker.scan;

import android.os.Build;

public abstract class PathResolver {

	public static PathResolver create() {
        // Picks the resolver by platform level: legacy below API 14, modern otherwise.
        if (Build.VERSION.SDK_INT < 14)
            return LegacyPathResolver.getInstance();
        else
        	return ModernPathResolver.getInstance();
    }

    public abstract String resolvePath(String sourcePath);
}
