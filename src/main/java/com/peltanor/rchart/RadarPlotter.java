package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;

import java.text.DecimalFormat;

/**
 * Plots LineDataSeries on a radar: value i of every series lies on spoke i. The first spoke
 * points up and the spokes follow clockwise. Each factor (spoke) runs from its minimum at the
 * centre to its maximum at the edge: factorMins/factorMaxs, or 0 and the largest value of the
 * factor over all series.
 */
public class RadarPlotter extends Plotter {
	/** Radius as a part of half the smaller side of the area */
	public double radiusModifier = 0.8;
	/** Round grid and edge in place of polygons */
	public boolean drawCircle = false;
	/** Fills the radar's area */
	public FillStyle backStyle = null;
	/** Upper limits of the point colours: a value up to pointColorScale[i] gets pointColors[i] */
	public double[] pointColorScale = null;
	public ChartColor[] pointColors = null;
	public double[] factorMaxs = null;
	public double[] factorMins = null;
	/** Colour of each factor's name */
	public ChartColor[] factorColors = null;
	public LineStyle border = new LineStyle(1, GraphicsProvider.getColor(ChartColor.BLACK), 1);
	public LineStyle gridStyle = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.LIGHTGRAY), 1);
	public ChartFont gridFont = GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 10);
	public ChartFont factorFont = GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 12);
	public ChartColor gridFontColor = GraphicsProvider.getColor(ChartColor.DARKGRAY);
	public ChartColor factorColor = GraphicsProvider.getColor(ChartColor.BLACK);
	public String[] factorNames = null;
	/** Number of grid rings */
	public int ticks = 5;
	/** DecimalFormat pattern of the ring labels (values of the first factor); no labels when empty */
	public String tickLabelFormat = "";

	public RadarPlotter() {
		combinable = false;
		needsAxis = 0;
	}

	private int factors() {
		int n = 0;
		for (int i = 0; i < series.size(); i++)
			n = Math.max(n, ((DataSerie) series.elementAt(i)).getSize());
		return n;
	}

	private double factorMax(int f) {
		if (factorMaxs != null && f < factorMaxs.length)
			return factorMaxs[f];
		double m = 0;
		for (int i = 0; i < series.size(); i++) {
			DataSerie s = (DataSerie) series.elementAt(i);
			if (f < s.getSize() && s.getElementY(f) != null)
				m = Math.max(m, ((Double) s.getElementY(f)).doubleValue());
		}
		return m;
	}

	private double factorMin(int f) {
		if (factorMins != null && f < factorMins.length)
			return factorMins[f];
		return 0;
	}

	private int px(int f, int n, double part, int r) {
		return x + width / 2 + (int) Math.round(part * r * Math.sin(2 * Math.PI * f / n));
	}

	private int py(int f, int n, double part, int r) {
		return y + height / 2 - (int) Math.round(part * r * Math.cos(2 * Math.PI * f / n));
	}

	private void paintGrid(ChartGraphics g, int n, int r) {
		int cx = x + width / 2;
		int cy = y + height / 2;
		int[] ex = new int[n];
		int[] ey = new int[n];
		for (int f = 0; f < n; f++) {
			ex[f] = px(f, n, 1, r);
			ey[f] = py(f, n, 1, r);
		}
		if (backStyle != null) {
			if (drawCircle)
				backStyle.drawArc(g, cx - r, cy - r, 2 * r, 2 * r, 0, 360);
			else
				backStyle.drawPolygon(g, ex, ey, n);
		}
		if (gridStyle != null) {
			for (int t = 1; t < ticks; t++) {
				double part = (double) t / ticks;
				if (drawCircle) {
					int rr = (int) (r * part);
					gridStyle.drawArc(g, cx - rr, cy - rr, 2 * rr, 2 * rr, 0, 360);
				} else {
					int[] gx = new int[n];
					int[] gy = new int[n];
					for (int f = 0; f < n; f++) {
						gx[f] = px(f, n, part, r);
						gy[f] = py(f, n, part, r);
					}
					gridStyle.drawPolygon(g, gx, gy, n);
				}
			}
			for (int f = 0; f < n; f++)
				gridStyle.draw(g, cx, cy, ex[f], ey[f]);
		}
		if (border != null) {
			if (drawCircle)
				border.drawArc(g, cx - r, cy - r, 2 * r, 2 * r, 0, 360);
			else
				border.drawPolygon(g, ex, ey, n);
		}
		if (gridFont != null && tickLabelFormat != null && tickLabelFormat.length() > 0 && ticks > 0) {
			g.setFont(gridFont);
			g.setColor(gridFontColor);
			DecimalFormat df = new DecimalFormat(tickLabelFormat);
			for (int t = 1; t <= ticks; t++) {
				double part = (double) t / ticks;
				double v = factorMin(0) + part * (factorMax(0) - factorMin(0));
				g.drawString(df.format(v), px(0, n, part, r) + 3, py(0, n, part, r));
			}
		}
		if (factorFont != null) {
			g.setFont(factorFont);
			int fh = g.getFontHeight();
			for (int f = 0; f < n; f++) {
				String name = factorNames != null && f < factorNames.length ? factorNames[f] : "" + (f + 1);
				g.setColor(factorColors != null && f < factorColors.length ? factorColors[f] : factorColor);
				int fw = g.getFontWidth(name);
				int lx = px(f, n, 1, r + 6);
				int ly = py(f, n, 1, r + 6);
				// names left of the centre end at their spoke, names right of it start there
				if (lx < cx - 2)
					lx -= fw;
				else if (lx <= cx + 2)
					lx -= fw / 2;
				if (ly > cy + 2)
					ly += fh * 2 / 3;
				else if (ly >= cy - 2)
					ly += fh / 3;
				g.drawString(name, lx, ly);
			}
		}
	}

	protected void plotSerie(ChartGraphics g, DataSerie s, int serieIndex) {
		s.hotAreas.removeAllElements();
		int n = factors();
		if (n < 3)
			return;
		int r = (int) (Math.min(width, height) / 2 * radiusModifier);
		if (serieIndex == 0)
			paintGrid(g, n, r);
		if (!(s instanceof LineDataSerie))
			return;
		LineDataSerie ls = (LineDataSerie) s;
		int m = ls.getSize();
		int[] vx = new int[m];
		int[] vy = new int[m];
		for (int f = 0; f < m; f++) {
			Object o = ls.getElementY(f);
			double v = o == null ? factorMin(f) : ((Double) o).doubleValue();
			double range = factorMax(f) - factorMin(f);
			double part = range == 0 ? 0 : (v - factorMin(f)) / range;
			vx[f] = px(f, n, part, r);
			vy[f] = py(f, n, part, r);
		}
		if (ls.fillStyle != null)
			ls.fillStyle.drawPolygon(g, vx, vy, m);
		if (ls.style != null)
			ls.style.drawPolygon(g, vx, vy, m);
		for (int f = 0; f < m; f++) {
			Polygon hot = new Polygon();
			hot.addPoint(vx[f] - 3, vy[f] - 3);
			hot.addPoint(vx[f] + 3, vy[f] - 3);
			hot.addPoint(vx[f] + 3, vy[f] + 3);
			hot.addPoint(vx[f] - 3, vy[f] + 3);
			s.hotAreas.addElement(hot);
			Object o = ls.getElementY(f);
			if (o == null)
				continue;
			double v = ((Double) o).doubleValue();
			if (ls.drawPoint) {
				ChartColor c = ls.pointColor;
				if (pointColorScale != null && pointColors != null)
					for (int k = 0; k < pointColorScale.length && k < pointColors.length; k++)
						if (v <= pointColorScale[k]) {
							c = pointColors[k];
							break;
						}
				g.setColor(c);
				g.fillArc(vx[f] - 3, vy[f] - 3, 6, 6, 0, 360);
			}
			if (ls.valueFont != null) {
				g.setFont(ls.valueFont);
				g.setColor(ls.valueColor);
				g.drawString(ls.doubleToString((Double) o), vx[f] + 4, vy[f] - 4);
			}
		}
	}
}
