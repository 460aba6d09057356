package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;

/**
 * A band of values of the chart's Y scale painted behind the series, with an optional label at
 * its left end. Read from "from|to|fill colour|label", for example "50|80|LIGHTGREEN|Target".
 */
public class TargetZone {
	double from;
	double to;
	FillStyle fill;
	String label = "";

	TargetZone() {
	}

	public static TargetZone createFromString(String s) {
		TargetZone z = new TargetZone();
		return z.read(s) ? z : null;
	}

	/** Reads the fields from the text; false when the text is not a zone */
	boolean read(String s) {
		if (s == null || s.trim().length() == 0)
			return false;
		String[] p = ChartLoader.convertList(s);
		if (p == null || p.length < 3)
			return false;
		try {
			from = new Double(p[0].trim()).doubleValue();
			to = new Double(p[1].trim()).doubleValue();
		} catch (Exception e) {
			return false;
		}
		fill = new FillStyle(GraphicsProvider.getColor(p[2].trim()));
		if (p.length > 3)
			label = p[3];
		return true;
	}

	/**
	 * Paints the band of the scale inside the plot area x, y, w, h. vertical: the scale runs
	 * along x, so the band spans the whole height.
	 */
	void paint(ChartGraphics g, Scale s, boolean vertical, int x, int y, int w, int h) {
		if (s == null)
			return;
		int c1 = s.getScreenCoord(from);
		int c2 = s.getScreenCoord(to);
		if (vertical)
			fill.draw(g, Math.max(x, Math.min(c1, c2)), y, Math.min(x + w, Math.max(c1, c2)), y + h);
		else
			fill.draw(g, x, Math.max(y, Math.min(c1, c2)), x + w, Math.min(y + h, Math.max(c1, c2)));
		if (label.length() > 0) {
			g.setColor(GraphicsProvider.getColor(ChartColor.BLACK));
			if (vertical)
				g.drawString(label, Math.min(c1, c2) + 2, y + g.getFontHeight());
			else
				g.drawString(label, x + 2, Math.min(c1, c2) + g.getFontHeight());
		}
	}
}
