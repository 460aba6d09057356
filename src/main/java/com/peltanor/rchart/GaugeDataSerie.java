package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.GraphicsProvider;

public class GaugeDataSerie extends PieDataSerie{
	/**
	 * Gives the style to be used to paint the needle.
	 */
	public LineStyle needleStyle = new LineStyle(4, GraphicsProvider.getColor(ChartColor.BLACK), 1);
	/**
	 * Sets the length of the needle
	 */
	public int needleLength = 80;

	/**
	 * Creates a gauge serie with one section per value
	 * @param values values of the sections
	 * @param fillStyle fill style of each section
	 */
	public GaugeDataSerie(double[] values, FillStyle[] fillStyle){
		super();
		// fillStyle needs at least as many entries as values. Sections are added in array order.
		for(int o = 0; o < values.length; o++)
			addPieData(values[o], fillStyle[o]);
	}
}
