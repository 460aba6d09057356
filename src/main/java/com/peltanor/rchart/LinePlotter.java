package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;

/**
 * Plots LineDataSeries as lines through their points, with optional fill down to the base (the
 * value 0, or the scale limit nearest to it), points, value labels and max-min marks.
 * A null value breaks the line.
 */
public class LinePlotter extends Plotter {
	public static final int X = 0;
	public static final int Y = 1;

	/** Screen points on the base under the first ([X|Y][0]) and last ([X|Y][1]) point of the line being drawn */
	protected int[][] bottomCorners = new int[2][2];

	/** The scales keep their limits when series are added; values outside them are clipped to them */
	public boolean fixedLimits = false;
	/** Diameter in pixels of the points */
	public int pointSize = 6;
	/** Marks of MaxMinDataSeries: 0 max-min lines (or bubbles), 1 open-close bars, 2 candlesticks */
	public int MaxMinType = 0;

	public LinePlotter() {
	}

	public void addSerie(DataSerie s) {
		if (fixedLimits)
			series.addElement(s);
		else
			super.addSerie(s);
	}

	private double clip(Scale s, double v) {
		if (!fixedLimits)
			return v;
		return Math.max(Math.min(s.min, s.max), Math.min(Math.max(s.min, s.max), v));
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
		int n = ls.getSize();
		int[] px = new int[n];
		int[] py = new int[n];
		boolean[] has = new boolean[n];
		for (int i = 0; i < n; i++) {
			Object o = ls.getElementY(i);
			has[i] = o != null;
			if (has[i]) {
				px[i] = xs.getScreenCoord(clip(xs, ((Double) ls.getElementX(i)).doubleValue()));
				py[i] = ys.getScreenCoord(clip(ys, ((Double) o).doubleValue()));
			}
		}
		int base = ys.getScreenCoord(ys.min > 0 ? ys.min : (ys.max < 0 ? ys.max : 0));
		MaxMinDataSerie mm = s instanceof MaxMinDataSerie ? (MaxMinDataSerie) s : null;
		boolean line = mm == null || (MaxMinType == 0 && !mm.bubbleChart);

		// each run of points without a gap is drawn as one line
		int i = 0;
		while (i < n) {
			if (!has[i]) {
				i++;
				continue;
			}
			int j = i;
			while (j < n && has[j])
				j++;
			int[][] pts = new int[2][j - i];
			for (int k = i; k < j; k++) {
				pts[X][k - i] = px[k];
				pts[Y][k - i] = py[k];
			}
			bottomCorners[X][0] = px[i];
			bottomCorners[Y][0] = base;
			bottomCorners[X][1] = px[j - 1];
			bottomCorners[Y][1] = base;
			if (line) {
				if (ls.lineType == 0)
					plotLines(g, pts, ls);
				else
					plotCurve(g, pts, ls);
			}
			i = j;
		}

		for (i = 0; i < n; i++) {
			Polygon hot = new Polygon();
			ls.hotAreas.addElement(hot);
			if (!has[i])
				continue;
			int h = Math.max(pointSize, 6) / 2;
			hot.addPoint(px[i] - h, py[i] - h);
			hot.addPoint(px[i] + h, py[i] - h);
			hot.addPoint(px[i] + h, py[i] + h);
			hot.addPoint(px[i] - h, py[i] + h);
			if (ls.vstyle != null)
				ls.vstyle.draw(g, px[i], py[i], px[i], base);
			if (mm != null)
				plotMaxMin(g, mm, i, px[i], ((Double) ls.getElementY(i)).doubleValue(), ys);
			if (ls.drawPoint) {
				if (ls.icon != null)
					g.drawImage(ls.icon, px[i] - ls.icon.getWidth() / 2, py[i] - ls.icon.getHeight() / 2);
				else {
					g.setColor(ls.pointColor);
					g.fillArc(px[i] - pointSize / 2, py[i] - pointSize / 2, pointSize, pointSize, 0, 360);
				}
			}
			if (ls.valueFont != null) {
				g.setFont(ls.valueFont);
				g.setColor(ls.valueColor);
				String v = ls.doubleToString((Double) ls.getElementY(i));
				String txt = ls.labelTemplate.length() > 0 ? ls.labelTemplate : v;
				if (ls.dataLabels != null && ls.dataLabels.length > i)
					txt = ls.dataLabels[i];
				ChartLabel l = new ChartLabel(txt, v, false, false);
				l.initialize(g, chart);
				l.paint(g, px[i] - l.requiredWidth / 2, py[i] - 4 - l.requiredHeight, -1, -1);
			}
		}
	}

	/** Straight line through the points, with its fill */
	private void plotLines(ChartGraphics g, int[][] pts, LineDataSerie s) {
		int m = pts[X].length;
		if (s.fillStyle != null && m > 1) {
			int[] fx = new int[m + 2];
			int[] fy = new int[m + 2];
			System.arraycopy(pts[X], 0, fx, 0, m);
			System.arraycopy(pts[Y], 0, fy, 0, m);
			fx[m] = bottomCorners[X][1];
			fy[m] = bottomCorners[Y][1];
			fx[m + 1] = bottomCorners[X][0];
			fy[m + 1] = bottomCorners[Y][0];
			s.fillStyle.drawPolygon(g, fx, fy, m + 2);
		}
		if (s.style != null)
			s.style.drawOpenPolygon(g, pts[X], pts[Y], m);
	}

	/**
	 * Draws the line of the series' lineType; the straight line here. CurvePlotter draws the
	 * curves.
	 */
	protected void plotCurve(ChartGraphics g, int[][] pts, LineDataSerie s) {
		plotLines(g, pts, s);
	}

	private void plotMaxMin(ChartGraphics g, MaxMinDataSerie m, int i, int x, double open, Scale ys) {
		LineStyle st = m.maxminStyle != null ? m.maxminStyle : m.style;
		if (st == null)
			st = new LineStyle(1, GraphicsProvider.getColor(ChartColor.BLACK), 1);
		boolean hasMax = m.maxData != null && i < m.maxData.length;
		boolean hasMin = m.minData != null && i < m.minData.length;
		int yo = ys.getScreenCoord(open);
		int w = m.openCloseWidth / 2;
		if (MaxMinType == 0 && m.bubbleChart) {
			if (!hasMax)
				return;
			int r = Math.abs(ys.getScreenCoord(open + m.maxData[i]) - yo);
			if (m.fillBubble)
				new FillStyle(m.style != null ? m.style.color : m.pointColor).drawArc(g, x - r, yo - r, 2 * r, 2 * r, 0, 360);
			st.drawArc(g, x - r, yo - r, 2 * r, 2 * r, 0, 360);
			return;
		}
		int ymax = hasMax ? ys.getScreenCoord(m.maxData[i]) : yo;
		int ymin = hasMin ? ys.getScreenCoord(m.minData[i]) : yo;
		if (MaxMinType == 2 && m.closeData != null && i < m.closeData.length) {
			// candlestick: wick from max to min, body from open to close
			double close = m.closeData[i];
			int yc = ys.getScreenCoord(close);
			st.draw(g, x, ymax, x, ymin);
			new FillStyle(close >= open ? m.positiveValueColor : m.negativeValueColor).draw(g, x - w, Math.min(yo, yc), x + w, Math.max(yo, yc) + 1);
			st.drawPolygon(g, new int[] { x - w, x + w, x + w, x - w }, new int[] { yo, yo, yc, yc }, 4);
			return;
		}
		st.draw(g, x, ymax, x, ymin);
		if (MaxMinType == 1 && m.closeData != null && i < m.closeData.length) {
			// open on the left, close on the right
			st.draw(g, x - w, yo, x, yo);
			int yc = ys.getScreenCoord(m.closeData[i]);
			st.draw(g, x, yc, x + w, yc);
		} else if (m.drawLineEnd) {
			if (hasMax)
				st.draw(g, x - w, ymax, x + w, ymax);
			if (hasMin)
				st.draw(g, x - w, ymin, x + w, ymin);
		}
	}
}
