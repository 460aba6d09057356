package com.peltanor.rchart.gc;

/**
 * A font of the chart. The style constants have the values of android.graphics.Typeface's
 * NORMAL, BOLD and ITALIC, because the Android font hands them on unchanged.
 */
public abstract class ChartFont {
    public static final int PLAIN = 0;
    public static final int BOLD = 1;
    public static final int ITALIC = 2;

    public ChartFont() {
    }
}
