/*
 * Pairs an Android Typeface with a size for chart text. It is built either by wrapping an existing
 * Typeface or by creating one from a family name and style.
 */
package com.peltanor.rchart.gc.android;

import android.graphics.Typeface;

import com.peltanor.rchart.gc.ChartFont;

public class ChartAndroidFont extends ChartFont {

	  private Typeface font;
	    private int size;

	    /**
	     * The source must be a Typeface; size stays 0 for fonts built this way.
	     */
	    public ChartAndroidFont(Object source) {
			            font = (Typeface)source;
			        }

	    /**
	     * face must not be null, because equals is called on it before the Typeface is created.
	     */
	    public ChartAndroidFont(String face, int style, int size) {
			            this.size = size;

			            // "NULL" selects the default font family
			            font=Typeface.create(face.equals("NULL")?null:face, style);

					      }

	    public Typeface getFont() {
			            return font;
			        }

	    public int getSize() {
			            return size;

			        }
}
