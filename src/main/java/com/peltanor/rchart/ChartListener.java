package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;

/**
 * Receives the events of a chart.
 * <p>
 * Event types: 1 the chart reloaded its data in its updater thread and must be repainted (sent
 * from that thread), 2 a selected point was clicked, 4 the chart must be repainted (sent from the
 * caller's thread, after a change of the selection).
 */
public interface ChartListener {

	void chartEvent(Chart chart, int type);

	/**
	 * Called at the end of every paint, so the listener can draw over the chart.
	 */
	void paintUserExit(Chart chart, ChartGraphics g);
}
