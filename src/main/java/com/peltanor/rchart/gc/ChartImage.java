package com.peltanor.rchart.gc;

/**
 * An image the chart can draw, or draw into.
 */
public abstract class ChartImage {

    public ChartImage() {
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Graphics that paint into this image, or null when the image cannot be painted on.
     */
    public ChartGraphics getGraphics() {
        return null;
    }
}
