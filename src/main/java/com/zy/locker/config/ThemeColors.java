/*
 * Defines fixed colors as packed ARGB ints built with Color.argb(alpha, red, green, blue), where
 * alpha 255 is opaque and 0 is fully transparent.
 */
package com.zy.locker.config;

import android.graphics.Color;

public class ThemeColors {
	
	public static final int colorWhite 			= Color.argb(255, 255, 255, 255);
	public static final int colorOrange			= Color.argb(255, 255, 128, 0);
	/**
	 * An alpha of 40 out of 255 makes this white about 16% opaque.
	 */
	public static final int colorTranslucentWhite = Color.argb(40, 255, 255, 255);
	public static final int colorTransparent 	= Color.argb(0, 0, 0, 0);
	public static final int colorPink 			= Color.argb(255, 244, 124, 233);
	/**
	 * This has the same value as colorOrange, so either name yields identical pixels.
	 */
	public static final int colorAmber 			= Color.argb(255, 255, 128, 0);
	public static final int colorGreen 			= Color.argb(255, 0, 200, 50);
	public static final int colorRed 			= Color.argb(255, 255, 70, 70);
	public static final int colorYellow			= Color.argb(255, 255, 255, 0);
	public static final int colorBlue 			= Color.argb(255, 0, 0, 255);

}
