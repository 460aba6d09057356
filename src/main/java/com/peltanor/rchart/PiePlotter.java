package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;

import java.text.DecimalFormat;

/**
 * Plots PieDataSeries as pies, side by side when there are several.
 * <p>
 * Angles follow ChartGraphics: the first slice starts at the 9 o'clock position (chart angle
 * 0) and the slices follow clockwise on screen, each sweeping value/total*360 degrees. The point
 * at chart angle a and radius r is (cx - r*cos(a), cy - r*sin(a)).
 */
public class PiePlotter extends Plotter {
	/**
	 * Text of the slice labels: "#LABEL#" is the slice's label, "#VALUE#" its value and
	 * "#PERCENTAGE#" its share. When empty the label is the share (drawPercentages) or the value.
	 */
	public String labelFormat = "";
	/** Radius as a part of a quarter of the smaller side of the area: 2 fills the area */
	public double radiusModifier = 1.6;
	public boolean effect3D = false;
	/** Outline of the slices; none when null */
	public LineStyle border = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.BLACK), 1);
	/** Line from the slice to a label placed outside the pie; none when null */
	public LineStyle labelLine = null;
	/** Pixels a slice that is not "together" is moved out of the pie */
	public int space = 10;

	private static final String[] DEFAULT_COLORS = { ChartColor.RED, ChartColor.BLUE, ChartColor.GREEN, ChartColor.YELLOW,
			ChartColor.ORANGE, ChartColor.CYAN, ChartColor.MAGENTA, ChartColor.GRAY };

	public PiePlotter() {
		combinable = false;
		needsAxis = 0;
	}

	private static String replace(String s, String what, String by) {
		int p = s.indexOf(what);
		while (p >= 0) {
			s = s.substring(0, p) + by + s.substring(p + what.length());
			p = s.indexOf(what, p + by.length());
		}
		return s;
	}

	protected void plotSerie(ChartGraphics g, DataSerie s, int serieIndex) {
		if (!(s instanceof PieDataSerie))
			return;
		PieDataSerie ps = (PieDataSerie) s;
		ps.hotAreas.removeAllElements();
		int n = ps.getSize();
		double total = 0;
		for (int i = 0; i < n; i++) {
			double v = ((Double) ps.getElementY(i)).doubleValue();
			if (v > 0)
				total += v;
		}
		if (n == 0 || total <= 0)
			return;

		// one cell of the area per pie series
		int count = Math.max(1, series.size());
		int cell = Math.min(serieIndex, count - 1);
		int cw = width / count;
		int diameter = (int) (radiusModifier * Math.min(cw, height) / 2);
		int r = diameter / 2;
		// a 3D pie is seen from above: flattened, with a side below
		int ry = effect3D ? r * 2 / 3 : r;
		int side = effect3D ? Math.max(1, r / 6) : 0;
		int cx = x + cw * cell + cw / 2;
		int cy = y + height / 2 - side / 2;

		int[] starts = new int[n];
		int[] sweeps = new int[n];
		int[] ox = new int[n];
		int[] oy = new int[n];
		FillStyle[] fills = new FillStyle[n];
		double cum = 0;
		for (int i = 0; i < n; i++) {
			double v = Math.max(0, ((Double) ps.getElementY(i)).doubleValue());
			// rounded from the running total, so the slices close the circle
			starts[i] = (int) Math.round(cum / total * 360);
			cum += v;
			sweeps[i] = (int) Math.round(cum / total * 360) - starts[i];
			double mid = Math.toRadians(starts[i] + sweeps[i] / 2.0);
			if (ps.together != null && i < ps.together.length && !ps.together[i]) {
				ox[i] = -(int) Math.round(space * Math.cos(mid));
				oy[i] = -(int) Math.round(space * Math.sin(mid));
			}
			fills[i] = ps.Styles.size() > i ? (FillStyle) ps.Styles.elementAt(i) : null;
			if (fills[i] == null)
				fills[i] = new FillStyle(GraphicsProvider.getColor(DEFAULT_COLORS[i % DEFAULT_COLORS.length]));
		}

		if (effect3D)
			for (int d = side; d > 0; d--)
				for (int i = 0; i < n; i++)
					if (sweeps[i] > 0)
						new FillStyle(fills[i].color.darker().darker()).drawArc(g, cx - r + ox[i], cy - ry + oy[i] + d, 2 * r, 2 * ry, starts[i], sweeps[i]);

		for (int i = 0; i < n; i++) {
			Polygon hot = new Polygon();
			ps.hotAreas.addElement(hot);
			if (sweeps[i] <= 0)
				continue;
			int px = cx + ox[i];
			int py = cy + oy[i];
			fills[i].drawArc(g, px - r, py - ry, 2 * r, 2 * ry, starts[i], sweeps[i]);
			// outline along the slice: centre, arc, centre
			int steps = Math.max(1, sweeps[i] / 10);
			int[] xs = new int[steps + 2];
			int[] ys = new int[steps + 2];
			xs[0] = px;
			ys[0] = py;
			hot.addPoint(px, py);
			for (int k = 0; k <= steps; k++) {
				double a = Math.toRadians(starts[i] + (double) sweeps[i] * k / steps);
				xs[k + 1] = px - (int) Math.round(r * Math.cos(a));
				ys[k + 1] = py - (int) Math.round(ry * Math.sin(a));
				hot.addPoint(xs[k + 1], ys[k + 1]);
			}
			if (border != null) {
				if (sweeps[i] < 360) {
					border.draw(g, px, py, xs[1], ys[1]);
					border.draw(g, px, py, xs[steps + 1], ys[steps + 1]);
				}
				border.drawArc(g, px - r, py - ry, 2 * r, 2 * ry, starts[i], sweeps[i]);
			}
		}

		if (ps.valueFont == null)
			return;
		g.setFont(ps.valueFont);
		g.setColor(ps.valueColor);
		int fh = g.getFontHeight();
		DecimalFormat pf = new DecimalFormat("#.#");
		for (int i = 0; i < n; i++) {
			double v = ((Double) ps.getElementY(i)).doubleValue();
			String lbl = ps.labels != null && i < ps.labels.length && ps.labels[i] != null ? ps.labels[i] : "";
			String pct = pf.format(v / total * 100) + "%";
			String txt;
			if (ps.dataLabels != null && i < ps.dataLabels.length)
				txt = ps.dataLabels[i];
			else if (labelFormat != null && labelFormat.length() > 0)
				txt = replace(replace(replace(labelFormat, "#LABEL#", lbl), "#VALUE#", ps.doubleToString(new Double(v))), "#PERCENTAGE#", pct);
			else if (ps.drawPercentages)
				txt = pct;
			else
				txt = ps.doubleToString(new Double(v));
			if (txt == null || txt.trim().length() == 0 || sweeps[i] <= 0)
				continue;
			double mid = Math.toRadians(starts[i] + sweeps[i] / 2.0);
			double dist = ps.textDistanceToCenter;
			int lx = cx + ox[i] - (int) Math.round(dist * r * Math.cos(mid));
			int ly = cy + oy[i] - (int) Math.round(dist * ry * Math.sin(mid));
			if (labelLine != null && dist > 1)
				labelLine.draw(g, cx + ox[i] - (int) Math.round(r * Math.cos(mid)), cy + oy[i] - (int) Math.round(ry * Math.sin(mid)), lx, ly);
			g.setFont(ps.valueFont);
			g.setColor(ps.valueColor);
			// centred on the label point
			g.drawString(txt, lx - g.getFontWidth(txt) / 2, ly + fh / 3);
		}
	}
}
