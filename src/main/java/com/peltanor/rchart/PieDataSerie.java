package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.GraphicsProvider;

import java.util.Vector;

/**
 * Slices of a pie: one value and one fill (FillStyle, may be null) each, with an optional label
 * and "together" flag per slice.
 */
public class PieDataSerie extends DataSerie {
	/** FillStyle of each slice, null for a default colour */
	public Vector Styles = new Vector(0, 5);
	/** Font of the slice labels; no labels when null */
	public ChartFont valueFont = GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 12);
	public ChartColor valueColor = GraphicsProvider.getColor(ChartColor.BLACK);
	/** Distance of the labels from the centre, in radii */
	public double textDistanceToCenter = 0.7;
	/** Without a label format, label the slices with their percentage instead of their value */
	public boolean drawPercentages = false;

	/** Slice labels, may be null */
	String[] labels = null;
	/** A slice whose flag is false is moved out of the pie; may be null */
	boolean[] together = null;

	public PieDataSerie() {
		super();
	}

	/**
	 * @param values values of the slices
	 * @param styles fill of each slice; may be shorter than values or hold null
	 * @param together false moves the slice out of the pie; may be null
	 * @param labels label of each slice; may be null
	 */
	public PieDataSerie(double[] values, FillStyle[] styles, boolean[] together, String[] labels) {
		super();
		if (values != null)
			for (int i = 0; i < values.length; i++)
				addPieData(values[i], styles != null && i < styles.length ? styles[i] : null);
		this.together = together;
		this.labels = labels;
	}

	public void addPieData(double value, FillStyle style) {
		yData.addElement(new Double(value));
		Styles.addElement(style);
	}
}
