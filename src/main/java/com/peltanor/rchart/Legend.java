package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.ChartImage;
import com.peltanor.rchart.gc.GraphicsProvider;

import java.util.Vector;

/**
 * The legend: an optional label, then one entry per item with its icon (a ChartImage, a line
 * of a LineStyle or a square of a FillStyle) and its name. A legend without items is not drawn.
 */
public class Legend extends ChartComponent {
	public FillStyle background = new FillStyle(GraphicsProvider.getColor(ChartColor.WHITE));
	public LineStyle border = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.BLACK), 1);
	public ChartColor color = GraphicsProvider.getColor(ChartColor.BLACK);
	public ChartFont font = GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 12);
	public boolean verticalLayout = true;
	public String legendLabel = "";

	private Vector names = new Vector(0, 5);
	private Vector icons = new Vector(0, 5);

	private static final int PAD = 4;

	public Legend() {
	}

	public void addItem(String name, Object icon) {
		names.addElement(name == null ? "" : name);
		icons.addElement(icon);
	}

	private boolean hasLabel() {
		return legendLabel != null && legendLabel.trim().length() > 0;
	}

	private int iconSize(ChartGraphics g) {
		return Math.max(8, g.getFontHeight() - 4);
	}

	/** Sets width and height to the size the legend needs; 0 when it has no items */
	void initialize(ChartGraphics g) {
		width = 0;
		height = 0;
		if (names.size() == 0)
			return;
		g.setFont(font);
		int fh = g.getFontHeight();
		int is = iconSize(g);
		int lw = hasLabel() ? g.getFontWidth(legendLabel) : 0;
		if (verticalLayout) {
			int w = lw;
			for (int i = 0; i < names.size(); i++)
				w = Math.max(w, is + PAD + g.getFontWidth((String) names.elementAt(i)));
			width = w + 2 * PAD;
			height = 2 * PAD + fh * (names.size() + (hasLabel() ? 1 : 0));
		} else {
			int w = hasLabel() ? lw + 2 * PAD : 0;
			for (int i = 0; i < names.size(); i++)
				w += is + PAD + g.getFontWidth((String) names.elementAt(i)) + 2 * PAD;
			width = w;
			height = 2 * PAD + fh;
		}
	}

	protected void draw(ChartGraphics g) {
		if (names.size() == 0)
			return;
		if (background != null)
			background.draw(g, x, y, x + width, y + height);
		if (border != null)
			border.drawPolygon(g, new int[] { x, x + width, x + width, x }, new int[] { y, y, y + height, y + height }, 4);
		g.setFont(font);
		int fh = g.getFontHeight();
		int is = iconSize(g);
		int cx = x + PAD;
		int cy = y + PAD;
		if (hasLabel()) {
			g.setColor(color);
			g.drawString(legendLabel, cx, cy + fh - fh / 5);
			if (verticalLayout)
				cy += fh;
			else
				cx += g.getFontWidth(legendLabel) + 2 * PAD;
		}
		for (int i = 0; i < names.size(); i++) {
			String name = (String) names.elementAt(i);
			Object icon = icons.elementAt(i);
			int iy = cy + (fh - is) / 2;
			if (icon instanceof ChartImage)
				g.drawImage((ChartImage) icon, cx, iy);
			else if (icon instanceof LineStyle)
				((LineStyle) icon).draw(g, cx, iy + is / 2, cx + is, iy + is / 2);
			else if (icon instanceof FillStyle)
				((FillStyle) icon).draw(g, cx, iy, cx + is, iy + is);
			g.setFont(font);
			g.setColor(color);
			g.drawString(name, cx + is + PAD, cy + fh - fh / 5);
			if (verticalLayout)
				cy += fh;
			else
				cx += is + PAD + g.getFontWidth(name) + 2 * PAD;
		}
	}
}
