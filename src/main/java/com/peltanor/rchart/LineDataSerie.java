package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartImage;
import com.peltanor.rchart.gc.GraphicsProvider;

/**
 * Values of a line. A null value is a gap in the line.
 */
public class LineDataSerie extends DataSerie {
	/** x value of the first point when the series has no x values */
	public static int startingXValue = 0;

	public LineStyle style;
	/** Vertical line from each point down to the base */
	public LineStyle vstyle = null;
	/** Fills the area between the line and the base */
	public FillStyle fillStyle = null;
	/** 0 straight, 1 natural cubic curve, 2 B-spline, 3 least squares line */
	public int lineType = 0;
	/** Font of the value labels; no labels when null */
	public ChartFont valueFont = null;
	public ChartColor valueColor = GraphicsProvider.getColor(ChartColor.BLACK);
	public ChartColor pointColor = GraphicsProvider.getColor(ChartColor.BLACK);
	public boolean drawPoint = false;
	/** Drawn at each point in place of a dot */
	public ChartImage icon = null;

	public LineDataSerie(Double[] y, LineStyle style) {
		super();
		if (y != null)
			for (int i = 0; i < y.length; i++)
				yData.addElement(y[i]);
		this.style = style;
	}

	public LineDataSerie(double[] y, LineStyle style) {
		super(y);
		this.style = style;
	}

	public Object getElementX(int i) {
		if (i < xData.size())
			return xData.elementAt(i);
		return new Double(startingXValue + i);
	}
}
