package com.peltanor.rchart.gc;

/**
 * Drawing surface of the chart.
 * <p>
 * Arcs take a start angle and a sweep in degrees. The Android implementation draws them from
 * start-180 on its canvas, clockwise: chart angle a lies at (cx - r*cos(a), cy - r*sin(a)) on
 * screen, so 0 is the 9 o'clock position and growing angles run clockwise through 12 o'clock.
 * drawString takes the baseline of the text.
 */
public abstract class ChartGraphics {

    /** Last line style set; 1 is a solid line */
    protected int lineStyle = 1;

    /** Last line width set, in pixels */
    protected int lineWidth = 1;

    public abstract void setColor(ChartColor color);

    public abstract ChartColor getColor();

    public abstract void setFont(ChartFont font);

    public abstract ChartFont getFont();

    public abstract void drawString(String txt, int x, int y);

    public abstract int getFontHeight(ChartFont font);

    public abstract int getFontWidth(ChartFont font, String str);

    public int getFontHeight() {
        return getFontHeight(getFont());
    }

    public int getFontWidth(String str) {
        return getFontWidth(getFont(), str);
    }

    /**
     * Draws the text turned by direction degrees. Returns false when the text could not be
     * drawn turned.
     */
    public abstract boolean drawRotatedText(ChartFont font, ChartColor color, String text, int direction, int x, int y, boolean erase);

    public abstract void paintRotatedImage(ChartImage image, int direction, int x, int y, int threshold);

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    public abstract void drawArc(int x, int y, int width, int height, int startAngle, int degrees);

    public abstract void fillArc(int x, int y, int width, int height, int startAngle, int sweepAngle);

    public abstract void fillRect(int x, int y, int width, int height);

    /**
     * Outline of the rectangle, drawn with four lines.
     */
    public void drawRect(int x, int y, int width, int height) {
        drawLine(x, y, x + width, y);
        drawLine(x + width, y, x + width, y + height);
        drawLine(x + width, y + height, x, y + height);
        drawLine(x, y + height, x, y);
    }

    public abstract void drawPolygon(int[] xPoints, int[] yPoints, int nPoints);

    public abstract void fillPolygon(int[] xPoints, int[] yPoints, int nPoints);

    public abstract void drawImage(ChartImage img, int x, int y);

    public abstract void drawImage(ChartImage img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2);

    public abstract void createFadeArea(ChartColor fromColor, ChartColor toColor, int x1bckg, int y1bckg, int widthbckg, int heightbckg, boolean verticalfade, boolean reverse);

    public abstract void setAlpha(float alpha);

    public abstract void setAlphaComposite(Object c);

    public abstract Object getAlphaComposite();

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /** Frees the resources of the surface; nothing to free by default */
    public void dispose() {
    }
}
