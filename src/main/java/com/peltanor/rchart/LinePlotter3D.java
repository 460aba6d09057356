package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;

/**
 * Plots LineDataSeries as 3D ribbons. The depth is shared between the series, the first series
 * lying at the back; the ribbons run up and to the right into the depth, like the 3D bars.
 */
public class LinePlotter3D extends Plotter {
	/** The scales keep their limits when series are added */
	public boolean fixedLimits = false;
	public LineStyle border = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.BLACK), 1);
	/** Pixels between the ribbons */
	public int interLineSpace = 0;

	public LinePlotter3D() {
		depth = 20;
	}

	public void addSerie(DataSerie s) {
		if (fixedLimits)
			series.addElement(s);
		else
			super.addSerie(s);
	}

	protected void plotSerie(ChartGraphics g, DataSerie s, int serieIndex) {
		if (!(s instanceof LineDataSerie))
			return;
		LineDataSerie ls = (LineDataSerie) s;
		ls.hotAreas.removeAllElements();
		Scale xs = getActiveXScale(s);
		Scale ys = getActiveYScale(s);
		if (xs == null || ys == null)
			return;
		int count = Math.max(1, series.size());
		int thick = Math.max(1, (depth - interLineSpace * (count - 1)) / count);
		int off = (count - 1 - serieIndex) * (thick + interLineSpace);
		ChartColor c = ls.fillStyle != null ? ls.fillStyle.color : (ls.style != null ? ls.style.color : GraphicsProvider.getColor(ChartColor.BLUE));
		FillStyle rising = new FillStyle(c);
		FillStyle falling = new FillStyle(c.darker());
		int n = ls.getSize();
		int lastX = 0, lastY = 0;
		boolean last = false;
		for (int i = 0; i < n; i++) {
			Object o = ls.getElementY(i);
			Polygon hot = new Polygon();
			ls.hotAreas.addElement(hot);
			if (o == null) {
				last = false;
				continue;
			}
			int px = xs.getScreenCoord(((Double) ls.getElementX(i)).doubleValue()) + off;
			int py = ys.getScreenCoord(((Double) o).doubleValue()) - off;
			if (last) {
				int[] qx = { lastX, px, px + thick, lastX + thick };
				int[] qy = { lastY, py, py - thick, lastY - thick };
				(py <= lastY ? rising : falling).drawPolygon(g, qx, qy, 4);
				if (border != null)
					border.drawPolygon(g, qx, qy, 4);
				for (int k = 0; k < 4; k++)
					hot.addPoint(qx[k], qy[k]);
			}
			if (ls.valueFont != null) {
				g.setFont(ls.valueFont);
				g.setColor(ls.valueColor);
				String v = ls.doubleToString((Double) o);
				ChartLabel l = new ChartLabel(ls.labelTemplate.length() > 0 ? ls.labelTemplate : v, v, false, false);
				l.initialize(g, chart);
				l.paint(g, px + thick / 2 - l.requiredWidth / 2, py - thick - 4 - l.requiredHeight, -1, -1);
			}
			lastX = px;
			lastY = py;
			last = true;
		}
	}
}
