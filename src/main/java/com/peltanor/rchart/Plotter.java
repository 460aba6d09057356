package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;

import java.util.Vector;

/**
 * Base of the plotters. The chart sets x, y, width, height (the plot area) and chart before it
 * calls plotSerie for each series in order.
 */
public abstract class Plotter {
	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;
	/** Depth in pixels of 3D plotters */
	public int depth = 0;
	public Vector series = new Vector(0, 5);
	public Scale XScale = null;
	public Scale YScale = null;
	public Scale Y2Scale = null;
	public Chart chart = null;
	/** Can share the chart with other plotters */
	public boolean combinable = true;
	/** Number of axes the plotter uses */
	public int needsAxis = 2;
	/** Fills the plot area before the series */
	public FillStyle back = null;

	public Plotter() {
	}

	/**
	 * Adds the series and widens its scales to its values. The bar plotters centre a bar at x on
	 * x+1, so it takes the unit from x+0.5 to x+1.5 and widens the X scale to that unit; an X
	 * scale nothing has set yet starts at the first bar's unit, so that the intervals between
	 * ticks (where text labels sit) are the bars' units. Values widen the Y scale with round
	 * limits unless the scale is exact.
	 */
	public void addSerie(DataSerie s) {
		series.addElement(s);
		Scale xs = getActiveXScale(s);
		Scale ys = getActiveYScale(s);
		boolean bars = s instanceof BarDataSerie;
		if (bars && xs != null && xs.min == 0 && xs.max == 0 && s.getSize() > 0)
			xs.min = xs.max = ((Double) s.getElementX(0)).doubleValue() + 0.5;
		for (int i = 0; i < s.getSize(); i++) {
			Object oy = s.getElementY(i);
			if (oy == null)
				continue;
			if (xs != null) {
				double xv = ((Double) s.getElementX(i)).doubleValue();
				xs.widen(bars ? xv + 0.5 : xv, false);
				if (bars)
					xs.widen(xv + 1.5, false);
			}
			if (ys != null) {
				ys.widen(((Double) oy).doubleValue(), true);
				if (s instanceof MaxMinDataSerie && !((MaxMinDataSerie) s).bubbleChart) {
					MaxMinDataSerie m = (MaxMinDataSerie) s;
					if (m.maxData != null && i < m.maxData.length)
						ys.widen(m.maxData[i], true);
					if (m.minData != null && i < m.minData.length)
						ys.widen(m.minData[i], true);
					if (m.closeData != null && i < m.closeData.length)
						ys.widen(m.closeData[i], true);
				}
			}
		}
	}

	protected abstract void plotSerie(ChartGraphics g, DataSerie s, int serieIndex);

	protected Scale getActiveXScale(DataSerie s) {
		if (s.secondaryXAxis != null)
			return s.secondaryXAxis.scale;
		return XScale;
	}

	protected Scale getActiveYScale(DataSerie s) {
		if (s.secondYAxis && Y2Scale != null)
			return Y2Scale;
		if (s.secondaryYAxis != null)
			return s.secondaryYAxis.scale;
		return YScale;
	}

	/** Both series are plotted against the same scales */
	protected boolean inSameSubChart(DataSerie a, DataSerie b) {
		return getActiveXScale(a) == getActiveXScale(b) && getActiveYScale(a) == getActiveYScale(b);
	}
}
