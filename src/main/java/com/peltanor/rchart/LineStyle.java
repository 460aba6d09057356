package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;

/**
 * Style of a line: width in pixels, colour and type (1 solid, 2 dashed, 3 dotted).
 * Lines wider than one pixel are drawn as filled bands, dashes and dots as short segments, so the
 * style shows on any ChartGraphics.
 */
public class LineStyle {
	public static final int LINE_NORMAL = 1;
	public static final int LINE_DASHED = 2;
	public static final int LINE_DOTS = 3;

	public ChartColor color;
	private float width;
	private int type;

	public LineStyle(float width, ChartColor color, int type) {
		this.width = width;
		this.color = color;
		this.type = type;
	}

	public float getWidth() {
		return width;
	}

	public int getType() {
		return type;
	}

	/**
	 * Reads "width|color|type", for example "2|RED|DASHED". The type is NORMAL, DASHED, DOTS or a
	 * number and defaults to NORMAL; the colour defaults to black. Returns null for an empty text.
	 */
	public static LineStyle createFromString(String s) {
		if (s == null || s.trim().length() == 0)
			return null;
		String[] p = ChartLoader.convertList(s);
		if (p == null)
			return null;
		float w = 1;
		try {
			w = new Float(p[0].trim()).floatValue();
		} catch (Exception e) {
		}
		ChartColor c = GraphicsProvider.getColor(p.length > 1 ? p[1].trim() : ChartColor.BLACK);
		int t = LINE_NORMAL;
		if (p.length > 2) {
			String ts = p[2].trim().toUpperCase();
			if (ts.equals("DASHED"))
				t = LINE_DASHED;
			else if (ts.equals("DOTS"))
				t = LINE_DOTS;
			else if (!ts.equals("NORMAL"))
				try {
					t = Integer.parseInt(ts);
				} catch (Exception e) {
				}
		}
		return new LineStyle(w, c, t);
	}

	public void draw(ChartGraphics g, int x1, int y1, int x2, int y2) {
		g.setColor(color);
		g.setLineWidth((int) width);
		g.setLineStyle(type);
		if (type == LINE_DASHED || type == LINE_DOTS) {
			// on and off lengths of the pattern
			int on = type == LINE_DASHED ? 6 : 2;
			int off = type == LINE_DASHED ? 4 : 3;
			double len = Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
			for (double d = 0; d < len; d += on + off) {
				double e = Math.min(d + on, len);
				segment(g, x1 + (int) Math.round((x2 - x1) * d / len), y1 + (int) Math.round((y2 - y1) * d / len),
						x1 + (int) Math.round((x2 - x1) * e / len), y1 + (int) Math.round((y2 - y1) * e / len));
			}
		} else
			segment(g, x1, y1, x2, y2);
	}

	private void segment(ChartGraphics g, int x1, int y1, int x2, int y2) {
		if (width < 1.5f) {
			g.drawLine(x1, y1, x2, y2);
			return;
		}
		double len = Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
		if (len == 0) {
			g.fillRect(x1 - (int) (width / 2), y1 - (int) (width / 2), (int) width, (int) width);
			return;
		}
		// half the width along the normal of the segment
		double nx = -(y2 - y1) / len * width / 2;
		double ny = (x2 - x1) / len * width / 2;
		int[] xs = { (int) Math.round(x1 + nx), (int) Math.round(x2 + nx), (int) Math.round(x2 - nx), (int) Math.round(x1 - nx) };
		int[] ys = { (int) Math.round(y1 + ny), (int) Math.round(y2 + ny), (int) Math.round(y2 - ny), (int) Math.round(y1 - ny) };
		g.fillPolygon(xs, ys, 4);
	}

	/** Closed outline through the n points */
	public void drawPolygon(ChartGraphics g, int[] xs, int[] ys, int n) {
		drawOpenPolygon(g, xs, ys, n);
		if (n > 1)
			draw(g, xs[n - 1], ys[n - 1], xs[0], ys[0]);
	}

	/** Line through the n points, not closed */
	public void drawOpenPolygon(ChartGraphics g, int[] xs, int[] ys, int n) {
		for (int i = 1; i < n; i++)
			draw(g, xs[i - 1], ys[i - 1], xs[i], ys[i]);
	}

	/** Outline of the arc of the ellipse inside x, y, w, h (angles as in ChartGraphics) */
	public void drawArc(ChartGraphics g, int x, int y, int w, int h, int start, int sweep) {
		if (width < 1.5f && type == LINE_NORMAL) {
			g.setColor(color);
			g.drawArc(x, y, w, h, start, sweep);
			return;
		}
		// wide or patterned arcs are drawn as a chain of segments
		int steps = Math.max(1, Math.abs(sweep) / 5);
		int[] xs = new int[steps + 1];
		int[] ys = new int[steps + 1];
		for (int i = 0; i <= steps; i++) {
			double a = Math.toRadians(start + (double) sweep * i / steps);
			xs[i] = x + w / 2 - (int) Math.round(Math.cos(a) * w / 2);
			ys[i] = y + h / 2 - (int) Math.round(Math.sin(a) * h / 2);
		}
		drawOpenPolygon(g, xs, ys, steps + 1);
	}
}
