package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;

/**
 * Empty implementation of ChartListener, meant to be subclassed to handle chart events.
 */
public class ChartAdapter implements ChartListener {

	/**
	 * Defines action to perform when an event is triggered. Empty by default.
	 */
	@Override
	public void chartEvent(Chart chart, int event) {
	}

	/**
	 * Empty by default; subclasses override it to paint on the chart.
	 */
	@Override
	public void paintUserExit(Chart chart, ChartGraphics g) {
	}

}
