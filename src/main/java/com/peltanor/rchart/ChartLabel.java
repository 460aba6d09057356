package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartGraphics;

/**
 * A text of the chart in the current font and colour of the graphics. "#VALUE#" in the format is
 * replaced by the value; "\n" (backslash and n) in the format starts a new line.
 */
public class ChartLabel {
	public int requiredWidth = 0;
	public int requiredHeight = 0;

	private String[] lines;
	private boolean vertical;
	private boolean centered;
	private int lineHeight = 0;

	public ChartLabel(String format, String value, boolean vertical, boolean centered) {
		String text = format == null ? "" : format;
		String v = value == null ? "" : value;
		int p = text.indexOf("#VALUE#");
		while (p >= 0) {
			text = text.substring(0, p) + v + text.substring(p + 7);
			p = text.indexOf("#VALUE#", p + v.length());
		}
		java.util.Vector l = new java.util.Vector();
		p = text.indexOf("\\n");
		while (p >= 0) {
			l.addElement(text.substring(0, p));
			text = text.substring(p + 2);
			p = text.indexOf("\\n");
		}
		l.addElement(text);
		lines = new String[l.size()];
		l.copyInto(lines);
		this.vertical = vertical;
		this.centered = centered;
	}

	/** Measures the text in the font of g */
	public void initialize(ChartGraphics g, Chart c) {
		lineHeight = g.getFontHeight();
		int w = 0;
		for (int i = 0; i < lines.length; i++)
			w = Math.max(w, g.getFontWidth(lines[i]));
		requiredWidth = w;
		requiredHeight = lineHeight * lines.length;
		if (vertical) {
			requiredWidth = requiredHeight;
			requiredHeight = w;
		}
	}

	/**
	 * Paints the text with its top left corner at x, y. A width or height of -1 stands for the
	 * size of the text; when centered the text is centred in w x h.
	 */
	public void paint(ChartGraphics g, int x, int y, int w, int h) {
		if (w == -1)
			w = requiredWidth;
		if (h == -1)
			h = requiredHeight;
		if (centered) {
			x += (w - requiredWidth) / 2;
			y += (h - requiredHeight) / 2;
		}
		for (int i = 0; i < lines.length; i++) {
			if (vertical) {
				if (!g.drawRotatedText(g.getFont(), g.getColor(), lines[i], 90, x + i * lineHeight, y + requiredHeight, false))
					g.drawString(lines[i], x, y + (i + 1) * lineHeight);
			} else
				g.drawString(lines[i], x, y + (i + 1) * lineHeight);
		}
	}
}
