package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;

/**
 * A part of the chart that draws itself inside the area x, y, width, height. The chart sets the
 * area and the chart field before each draw.
 */
public class ChartComponent {
	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;
	public Chart chart = null;

	public ChartComponent() {
	}

	protected void draw(ChartGraphics g) {
	}
}
