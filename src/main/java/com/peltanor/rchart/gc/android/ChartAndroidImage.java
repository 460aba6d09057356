/*
 * Wraps an Android Bitmap as a chart image. The bitmap is either created blank, filled with a
 * background color, loaded from an asset name, file path or stream, or taken from an existing
 * Bitmap. getGraphics wraps the bitmap in a Canvas, so ChartAndroidGraphics draws directly into
 * it. If loading fails, the bitmap stays null, and the size methods and getGraphics allow for
 * that.
 */
package com.peltanor.rchart.gc.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.peltanor.rchart.android.ChartPanel;
import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.ChartImage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ChartAndroidImage extends ChartImage {
    private Bitmap image=null;


    /**
     * When set, string sources are opened as asset names through it. When null, they are decoded
     * as file paths. It must be assigned before such an image is constructed to take effect.
     */
    public static AssetManager assets;

    public ChartAndroidImage(int width, int height){

        // Four bytes per pixel, with an alpha channel.
        image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    }

    public ChartAndroidImage(int width, int height, ChartColor background){

        image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The background must be a ChartAndroidColor.
        image.eraseColor(((ChartAndroidColor) background).getColor());
    }

    public ChartAndroidImage(Object aImage){
        if (aImage instanceof String){
            if (assets!=null){
                try {
                    InputStream ims = assets.open((String)aImage);
                    // decodeStream returns null for data it cannot decode, which leaves image
                    // null.
                    image = BitmapFactory.decodeStream(ims);
                    ims.close();
                }
                catch(IOException ie){
                    // The failure is logged and the image stays null. An argument of any other
                    // type also leaves it null.
                    Log.e(ChartPanel.TAG,"Cannot open file "+aImage,ie);
                }

            }
            else
                image = BitmapFactory.decodeFile((String)aImage);
        }
        else
            if (aImage instanceof InputStream){
                InputStream str=(InputStream)aImage;
                // The stream is not closed here, so the caller keeps ownership of it.
                image = BitmapFactory.decodeStream(str);
            }
            else
            if (aImage instanceof Bitmap)
                image = (Bitmap)aImage;
    }

    public ChartGraphics getGraphics(){
        if (image==null) return null;
        return new ChartAndroidGraphics(new Canvas(image));
    }

    @Override
    public int getWidth() {
        // Reports 1 rather than 0 when there is no bitmap.
        return image==null ? 1 : image.getWidth();
    }

    @Override
    public int getHeight() {
        return image==null ? 1 : image.getHeight();
    }

    public Bitmap getImage(){
        return image;
    }


    public boolean saveToStream(String type, OutputStream os){
        // Always returns false, without writing anything to the stream.
        return false;
    }

}
