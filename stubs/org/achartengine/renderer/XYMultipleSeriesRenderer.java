/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer: the settings the app gives a bar chart,
 * read by org.achartengine.chart.BarChart. The view has no pan, zoom, scroll or click handling,
 * so those settings are only kept.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {
	public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	public final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
	public int xLabels = 5, yLabels = 5;
	public double xMin = 0, xMax = 10, yMin = 0, yMax = 10;
	public int axesColor = Color.LTGRAY, xLabelsColor = Color.LTGRAY, yLabelsColor = Color.LTGRAY;
	public int labelsColor = Color.LTGRAY, marginsColor = Color.BLACK;
	public Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.CENTER;
	public boolean showGrid, showAxes = true;
	public boolean inScroll, panX = true, panY = true, zoomX = true, zoomY = true, clickEnabled;
	public double barSpacing = 0;
	public float labelsTextSize = 10, legendTextSize = 12;

	public void addSeriesRenderer(XYSeriesRenderer r) {
		seriesRenderers.add(r);
	}

	public void setXLabels(int n) {
		xLabels = n;
	}

	public void setYLabels(int n) {
		yLabels = n;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	/** range = {xMin, xMax, yMin, yMax} */
	public void setRange(double[] range) {
		xMin = range[0];
		xMax = range[1];
		yMin = range[2];
		yMax = range[3];
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public void setShowAxes(boolean show) {
		showAxes = show;
	}

	/** The gap between two bars, as a fraction of a bar's width. */
	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	public void setInScroll(boolean inScroll) {
		this.inScroll = inScroll;
	}

	public void setPanEnabled(boolean x, boolean y) {
		panX = x;
		panY = y;
	}

	public void setZoomEnabled(boolean x, boolean y) {
		zoomX = x;
		zoomY = y;
	}

	public void setClickEnabled(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/** Only one y axis is drawn, so the axis index is not used. */
	public void setYLabelsColor(int axis, int color) {
		yLabelsColor = color;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}
}
