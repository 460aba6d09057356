/*
 * Static factory for the chart's color, font, graphics and image objects, and each factory method
 * here builds the Android-backed class directly. It also keeps one shared, static mode number that
 * callers can read and set. The mode defaults to MODE_AWT_SWING. When the class loads, it switches
 * to MODE_AWT1 if the java.version property starts with "1.1". The two image loaders catch any
 * exception, print its stack trace and return null.
 */
package com.peltanor.rchart.gc;

import com.peltanor.rchart.gc.android.ChartAndroidColor;
import com.peltanor.rchart.gc.android.ChartAndroidFont;
import com.peltanor.rchart.gc.android.ChartAndroidGraphics;
import com.peltanor.rchart.gc.android.ChartAndroidImage;

public class GraphicsProvider {
    
    /**
     * Mode codes 0, 1 and 2; setMode stores whatever int it is given without checking it against
     * these.
     */
    public static int MODE_AWT_SWING=0;
    public static int MODE_SWT=1;
    public static int MODE_AWT1=2;
    
    
    /**
     * Shared by all callers; the static initializer below may overwrite this default before any
     * code can read it.
     */
    private static int mode=MODE_AWT_SWING;
    
    static {
        
            //Check if the JDK is 1.1, if so change the default mode to AWT1
            if ((System.getProperty("java.version").indexOf("1.1")==0))
                setMode(MODE_AWT1);

    }

    
    public static void setMode(int mode) {
        GraphicsProvider.mode=mode;
    }
    
    public static int getMode() {
        return GraphicsProvider.mode;
    }

    /**
     * The string may be a color name or a number; an unrecognised string ends up as black (see
     * ChartAndroidColor).
     */
    public static ChartColor getColor(String color) {
	return new ChartAndroidColor(color);
    }
    
    public static ChartColor getColor(int red, int green, int blue) {
	    return new ChartAndroidColor(red, green, blue);
    }
    
    /**
     * o must be a String or an Integer, otherwise the constructor's cast throws; null throws as
     * well.
     */
    public static ChartColor getColorFromObject(Object o) {
	return new ChartAndroidColor(o);
    }
    
    
    public static ChartFont getFont(String fontn, int style, int size) {
	return new ChartAndroidFont(fontn, style, size);	
    }

    /**
     * o is cast to an Android Typeface; the font size is left at zero.
     */
    public static ChartFont getFontFromObject(Object o) {
		return new ChartAndroidFont(o);
    }

    public static ChartGraphics getGraphics(Object o) {
		return new ChartAndroidGraphics(o);                  
        
    }

    
    /**
     * Returns null instead of throwing when the image can't be built, so callers must check the
     * result.
     */
    public static ChartImage getImage(Object o) {
        
        ChartImage i=null;
        try {
		i= new ChartAndroidImage(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
    
    /**
     * Same null-on-failure contract as getImage: the exception is only printed.
     */
    public static ChartImage getImageFromFile(String file) {
        
        ChartImage i=null;
        try {
	    i = new ChartAndroidImage(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
        
    }
    
    
    public static ChartImage createImage(int width, int height) {
		return new ChartAndroidImage(width, height);	
        
    }
    
    public static ChartImage createTransparentImage(int width, int height, ChartColor back) {
	return new ChartAndroidImage(width, height, back);       
    }
    
    /**
     * Runs the task on a new background thread and returns at once; it doesn't wait for the task
     * to finish.
     */
    public static void startUIThread(Runnable run) {
        new Thread(run).start();
    }
}
