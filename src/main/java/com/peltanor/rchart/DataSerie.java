package com.peltanor.rchart;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Values of a series. x values default to the index of the value.
 */
public class DataSerie {
	/** Polygons (gc.Polygon) of the painted points, refreshed by each paint */
	public Vector hotAreas = new Vector(0, 5);
	/** y values as Double; a LineDataSerie may hold null for a missing value */
	public Vector yData = new Vector(0, 5);
	Vector xData = new Vector(0, 5);

	public Axis secondaryXAxis = null;
	public Axis secondaryYAxis = null;
	/** Plot against the second Y scale of the plotter */
	public boolean secondYAxis = false;
	public String name = "";
	public String valueFormat = "#####.##";
	/** When not empty, replaces the value label; "#VALUE#" stands for the value */
	public String labelTemplate = "";
	public String[] tips = null;
	public String[] htmlLinks = null;
	public String[] dataLabels = null;

	public DataSerie() {
	}

	public DataSerie(double[] y) {
		if (y != null)
			for (int i = 0; i < y.length; i++)
				yData.addElement(new Double(y[i]));
	}

	public DataSerie(double[] x, double[] y) {
		this(y);
		setDatax(x);
	}

	public int getSize() {
		return yData.size();
	}

	public Object getElementX(int i) {
		if (i < xData.size())
			return xData.elementAt(i);
		return new Double(i);
	}

	public Object getElementY(int i) {
		return yData.elementAt(i);
	}

	public void setDatax(double[] x) {
		xData.removeAllElements();
		if (x != null)
			for (int i = 0; i < x.length; i++)
				xData.addElement(new Double(x[i]));
	}

	public String doubleToString(Double d) {
		DecimalFormat f;
		if (Chart.numberLocale == null)
			f = new DecimalFormat(valueFormat);
		else {
			f = (DecimalFormat) NumberFormat.getNumberInstance(new Locale(Chart.numberLocale, ""));
			f.applyPattern(valueFormat);
		}
		return f.format(d);
	}
}
