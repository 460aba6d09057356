/*
 * Draws chart primitives onto an Android Canvas given at construction, carrying out the
 * ChartGraphics operations. The current color and font are kept in fields set through setColor and
 * setFont. Each drawing call builds a fresh Paint from them, so a color must be set before any
 * drawing, and a font as well before drawString. Text measuring falls back to a 12-point serif
 * font when none is given. Rotation, gradients and alpha are reduced to horizontal text, unrotated
 * images, solid fills and no-ops.
 */
package com.peltanor.rchart.gc.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.ChartImage;

public class ChartAndroidGraphics extends ChartGraphics{
    /**
     * Cast to ChartAndroidColor by every drawing method, so it must hold that subtype before
     * drawing.
     */
    private ChartColor color;
    private ChartFont font=null;
    /**
     * Never changed in this class, so every Paint built here is antialiased.
     */
    private boolean antialiasing=true;
    private Canvas graphics;

    public ChartAndroidGraphics(Object imgGraphics){
        // The argument must be a Canvas, or the cast throws ClassCastException.
        graphics = ((Canvas)imgGraphics);
    }

    public void setColor(ChartColor color){
        this.color=(ChartColor)color;
    }

    public void setFont(ChartFont font){
        this.font=(ChartFont)font;
    }

    public ChartColor getColor(){
        return color;
    }


    public ChartFont getFont(){
        return font;
    }


    public void drawArc(int x, int y, int width, int height, int startAngle, int degrees) {
        Paint p = new Paint();
        p.setAntiAlias(antialiasing);
        p.setColor(((ChartAndroidColor) color).getColor());
        // set the style
        p.setStyle(Paint.Style.STROKE);
        // Width and height become right and bottom edges. Canvas measures angles in degrees
        // clockwise from 3 o'clock, and the start is shifted by 180, so startAngle 90 becomes -90,
        // which is 12 o'clock.
        graphics.drawArc(new RectF(x, y, x + width, y + height), startAngle - 180, degrees, false, p);
    }

    public void drawLine(int x1, int y1, int x2, int y2){
        Paint p = new Paint();
        p.setAntiAlias(antialiasing);
        p.setColor(((ChartAndroidColor) color).getColor());
        // set the style
        p.setStyle(Paint.Style.STROKE);

        graphics.drawLine(x1, y1, x2, y2, p);
    }

    public int getFontHeight(ChartFont font){
        ChartFont f;
        Paint p = new Paint();
        f=font == null ? new ChartAndroidFont("serif", Typeface.NORMAL, 12) : font;
        // Name the Font, Style and size ..... And set to paint

        p.setTypeface(((ChartAndroidFont) f).getFont());
        p.setTextSize(((ChartAndroidFont) f).getSize());

        // The font metrics top is negative (above the baseline) and bottom is positive, so adding
        // their absolute values gives the full line height. For example, top -11.1 and bottom 3.2
        // give 14.
        return (int) (Math.abs(p.getFontMetrics().top) + Math.abs(p.getFontMetrics().bottom));
    }

    public int getFontWidth(ChartFont font, String str){
        int width=0;
        ChartFont f;

        Paint p = new Paint();

        f=font == null ? new ChartAndroidFont("serif", Typeface.NORMAL, 12) : font;
        // Name the Font, Style and size ..... And set to paint

        p.setTypeface(((ChartAndroidFont) f).getFont());
        p.setTextSize(((ChartAndroidFont) f).getSize());

        // One slot per char. An empty string gives an empty array and a width of 0.
        float charWidth[] = new float[str.length()]; // char width array
        p.getTextWidths(str, charWidth); // get the char width array

        // Each width is truncated before it is added, so two chars of 6.7 give 12, not 13.
        for (int i=0; i<charWidth.length; i++)
            width+=(int)charWidth[i]; // get each char width and add on

        return width;
    }


    public boolean drawRotatedText(ChartFont font, ChartColor color, String text, int direction, int x, int y, boolean erase){
        // rotation is not supported, the text is drawn horizontally in the given font and color
        ChartFont oldFont=this.font;
        // The previous font and color are restored after drawing, so the override lasts for this
        // call only. A null font or color keeps the current one. The direction and erase arguments
        // are ignored, and the result is always true.
        ChartColor oldColor=this.color;
        if (font!=null) this.font=font;
        if (color!=null) this.color=color;
        drawString(text, x, y);
        this.font=oldFont;
        this.color=oldColor;
        return true;
    }

    public void paintRotatedImage(ChartImage image, int direction, int x, int y, int threshold){
        // rotation is not supported, the image is drawn unrotated
        drawImage(image,x,y);
    }


    public void drawString(String txt, int x, int y){
        Paint p = new Paint();
        p.setAntiAlias(antialiasing);
        p.setColor(((ChartAndroidColor) color).getColor());
        // set the style
        p.setStyle(Paint.Style.FILL);
        // Name the Font, Style and size ..... And set to paint
        p.setTypeface(((ChartAndroidFont) font).getFont());
        // Unlike the measuring methods, there is no fallback font here, so the font field must
        // hold a ChartAndroidFont.
        p.setTextSize(((ChartAndroidFont) font).getSize());

        // The y value is the text baseline, not the top of the text.
        graphics.drawText(txt, x, y, p);
    }


    public void drawImage(ChartImage img, int x, int y){
        // A null image or an image without a bitmap draws nothing.
        if (img!=null) {
            Bitmap bmp = ((ChartAndroidImage)img).getImage();
            if (bmp!=null) {
                Paint p = new Paint();
                graphics.drawBitmap(bmp, x, y, p);
            }
        }
    }

    public void drawImage(ChartImage img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2) {
        System.currentTimeMillis();

        Bitmap cbitmap = ((ChartAndroidImage)img).getImage();
        if (cbitmap!=null){

            Paint p = new Paint();

            // The source rectangle (sx1,sy1)-(sx2,sy2) of the bitmap is scaled to fit the
            // destination rectangle (dx1,dy1)-(dx2,dy2).
            graphics.drawBitmap(cbitmap, new Rect(sx1,sy1,sx2,sy2), new Rect(dx1,dy1,dx2,dy2),p);
        }
    }


    public void setAlphaComposite(Object c){
    }

    public Object getAlphaComposite(){
        return null;
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints){

        Paint p = new Paint();
        p.setAntiAlias(antialiasing);
        p.setStyle(Paint.Style.FILL);
        p.setColor(((ChartAndroidColor)color).getColor());

        Path path = new Path();
        // Index 0 is read unconditionally, so nPoints must be at least 1 and both arrays must have
        // at least nPoints entries.
        path.moveTo(xPoints[0], yPoints[0]);

        // iterate to nPoints
        for (int i = 1; i < nPoints; i++) {
            path.lineTo(xPoints[i], yPoints[i]);
        }
        // Closes the outline back to the first point before it is filled.
        path.lineTo(xPoints[0],yPoints[0]);
        this.graphics.drawPath(path, p);
    }


    public void fillRect(int x, int y, int width, int height) {
        Paint p = new Paint();
        p.setAntiAlias(antialiasing);

        p.setStyle(Paint.Style.FILL);
        p.setColor(((ChartAndroidColor)color).getColor());

        // The width and height are converted to right and bottom edges, as RectF expects.
        this.graphics.drawRect(new RectF(x, y, x + width, y + height), p);
    }

    public void drawRect(int x, int y, int width, int height){
        super.drawRect(x,y,width,height);
    }


    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints){
        Paint p=new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(antialiasing);
        p.setColor(((ChartAndroidColor)color).getColor());
        // draw each edge of the polygon
        for (int i = 1; i < nPoints; i++) {
            // Joins each point to the one before it, leaving only the edge between the last point
            // and the first for the closing line.
            graphics.drawLine(xPoints[i-1], yPoints[i-1], xPoints[i],yPoints[i], p);
        }
        // close the polygon
        graphics.drawLine(xPoints[0], yPoints[0], xPoints[nPoints-1],yPoints[nPoints-1], p);
    }

    // gradients are not supported, the area is filled with the start color
    public void createFadeArea(ChartColor fromColor, ChartColor toColor,
                               int x1bckg, int y1bckg, int widthbckg, int heightbckg,
                               boolean verticalfade, boolean reverse){

        // The color field keeps fromColor after this returns, so later drawing uses it until
        // setColor is called again.
        this.setColor(fromColor);
        fillRect(x1bckg, y1bckg, widthbckg, heightbckg);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int sweepAngle){

        Paint p = new Paint();
        p.setAntiAlias(antialiasing);

        p.setColor(((ChartAndroidColor)color).getColor());
        p.setStyle(Paint.Style.FILL);

        // For a full circle the whole oval is drawn with the Canvas arc call, using the same
        // start-angle convention as the path below.
        if (startAngle==0 && sweepAngle==360)
            this.graphics.drawArc(new RectF(x, y, x + width, y + height), startAngle, sweepAngle, false, p);

        // Integer division: y=10 and height=25 give a center at 22.
        int yCentral=y+height/2;
        int xCentral=x+width/2;

        // pie slice: from the center along the arc and back to the center
        Path path = new Path();
        path.moveTo(xCentral,yCentral);

        // The start angle is shifted by 180 in the same way as in drawArc. The arc is joined to
        // the center by a straight line, giving a pie-slice outline.
        path.arcTo(new RectF(x, y, x + width, y + height), startAngle - 180, sweepAngle);

        // Returns to the center so the filled region is the wedge between the two radii and the
        // arc.
        path.lineTo(xCentral, yCentral);
        this.graphics.drawPath(path, p);
    }

    public void setAlpha(float alpha){
    }

    public void setLineStyle(int lineStyle){
        // Stored by the superclass only. The drawing methods here build each Paint without reading
        // a line width or style from it.
        super.setLineStyle(lineStyle);
    }

    public void setLineWidth(int lineWidth){
        super.setLineWidth(lineWidth);
    }
}
