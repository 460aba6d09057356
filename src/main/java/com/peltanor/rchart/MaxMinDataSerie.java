package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.GraphicsProvider;

/**
 * A line series with a maximum and minimum per point (LinePlotter.MaxMinType 0), or with open
 * (the values), close, maximum and minimum per point (type 1 bars, type 2 candlesticks).
 * As a bubble chart the maximum is the radius of the bubble, in Y scale units.
 */
public class MaxMinDataSerie extends LineDataSerie {
	double[] maxData = null;
	double[] minData = null;
	double[] closeData = null;

	/** Short horizontal ends on the maximum and minimum */
	public boolean drawLineEnd = false;
	public boolean bubbleChart = false;
	public boolean fillBubble = false;
	/** Style of the max-min lines; the series style when null */
	public LineStyle maxminStyle = null;
	/** Candle colour when close is not below open */
	public ChartColor positiveValueColor = GraphicsProvider.getColor(ChartColor.GREEN);
	public ChartColor negativeValueColor = GraphicsProvider.getColor(ChartColor.RED);
	/** Width in pixels of the open/close marks and candles */
	public int openCloseWidth = 7;

	public MaxMinDataSerie(Double[] y, LineStyle style) {
		super(y, style);
	}

	public MaxMinDataSerie(Double[] open, double[] close, double[] max, double[] min, LineStyle style) {
		super(open, style);
		closeData = close;
		maxData = max;
		minData = min;
	}

	public void setMaxMinValues(double[] max, double[] min) {
		maxData = max;
		minData = min;
	}
}
