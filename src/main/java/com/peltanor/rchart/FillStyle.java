package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;

/**
 * Solid filling of an area.
 */
public class FillStyle {
	public ChartColor color;

	public FillStyle(ChartColor color) {
		this.color = color;
	}

	/**
	 * Reads a colour name or number, for example "RED" or "0xFF8000"; only the first "|" item
	 * is used. Returns null for an empty text.
	 */
	public static FillStyle createFromString(String s) {
		if (s == null || s.trim().length() == 0)
			return null;
		String[] p = ChartLoader.convertList(s);
		if (p == null)
			return null;
		return new FillStyle(GraphicsProvider.getColor(p[0].trim()));
	}

	/** Fills the rectangle between the two corners, in any order */
	public void draw(ChartGraphics g, int x1, int y1, int x2, int y2) {
		g.setColor(color);
		g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void drawPolygon(ChartGraphics g, int[] xs, int[] ys, int n) {
		if (n < 1)
			return;
		g.setColor(color);
		g.fillPolygon(xs, ys, n);
	}

	/** Fills the sector of the ellipse inside x, y, w, h (angles as in ChartGraphics) */
	public void drawArc(ChartGraphics g, int x, int y, int w, int h, int start, int sweep) {
		g.setColor(color);
		g.fillArc(x, y, w, h, start, sweep);
	}
}
