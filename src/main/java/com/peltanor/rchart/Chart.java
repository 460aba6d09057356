package com.peltanor.rchart;

import android.util.Log;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.ChartImage;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * A chart: title, legend, plotters with their series, axes and labels, painted on a
 * ChartGraphics of width x height pixels.
 * <p>
 * The plot area lies inside the margins, which are parts of the size: it starts at
 * leftMargin*width, topMargin*height and is width*(1-leftMargin-rightMargin-secondYAxisMargin)
 * by height*(1-topMargin-bottomMargin) pixels. The title takes the top margin (above a legend at
 * the top). The legend lies right of the plot (layout 0), above it (1) or at the bottom (2).
 * <p>
 * A chart built by a ChartLoader with a reload file (reloadFrom) and a period (msecs) starts an
 * updater thread on its first paint; every period it reloads the file, rebuilds and sends event
 * 1 to its listeners from that thread. stopUpdater ends it.
 */
public class Chart {
	/** Language of the number formats; the default locale when null */
	public static String numberLocale = null;

	public FillStyle back = new FillStyle(GraphicsProvider.getColor(ChartColor.WHITE));
	public ChartImage backImage = null;
	public LineStyle border = null;
	public Legend legend = null;
	/** Legend position: 0 right, 1 top, 2 bottom */
	public int layout = 0;

	public double leftMargin = 0.125;
	public double rightMargin = 0.125;
	public double topMargin = 0.125;
	public double bottomMargin = 0.125;
	/** Gap between the plot area and the legend, part of the width (right) or height (top, bottom) */
	public double legendMargin = 0.02;
	/** Part of the width kept right of the plot area for the second Y axis */
	public double secondYAxisMargin = 0;
	/** Gap between the plot area and its axes, part of the width */
	public double axisMargin = 0;

	public HAxisLabel XLabel = null;
	public VAxisLabel YLabel = null;
	public VAxisLabel Y2Label = null;

	/** Points under the pointer are selected (see mouseMoved) */
	public boolean activateSelection = false;
	/** Shows a tip on the selected point */
	public boolean showTips = false;
	/** Shows the values at the pointer */
	public boolean showPosition = false;
	public ChartColor tipColor = GraphicsProvider.getColor(ChartColor.YELLOW);
	public ChartColor tipFontColor = GraphicsProvider.getColor(ChartColor.BLACK);
	public ChartFont tipFont = GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 12);
	public String onClickJSFunction = "";
	public String htmlLinkTarget = "_new";

	/** Paint into an image first; the image is reused while nothing asks for a repaint */
	public boolean doubleBuffering = true;
	/** The next paint repaints the whole chart */
	public boolean repaintAll = true;
	/** Every paint repaints the whole chart */
	public boolean repaintAlways = true;
	/** The X axis spans the whole plot width, also under the depth of 3D plotters */
	public boolean fullXAxis = false;
	/** Size the chart is painted at when larger than 0, in place of width and height */
	public int virtualWidth = 0;
	public int virtualHeight = 0;

	/** Period of the updater in milliseconds */
	public int msecs = 2000;
	/** File (or asset of the loader) the updater reloads */
	public String reloadFrom = "";
	public ChartLoader loader = null;

	private int width = 0;
	private int height = 0;
	private Title title = null;
	private Axis XAxis = null;
	private Axis YAxis = null;
	private Axis Y2Axis = null;
	private Vector plotters = new Vector(0, 2);
	private Vector listeners = new Vector(0, 2);
	private Vector notes = new Vector(0, 2);
	private Vector targetZones = new Vector(0, 2);

	private ChartImage buffer = null;
	private Thread updater = null;
	private volatile boolean stopped = false;

	private int cursorX = -1;
	private int cursorY = -1;
	private DataSerie selectedSerie = null;
	private int selectedPoint = -1;

	public Chart() {
	}

	/**
	 * @param t title, or null
	 * @param p main plotter
	 * @param x X axis, or null for none
	 * @param y Y axis, or null for none
	 */
	public Chart(Title t, Plotter p, Axis x, Axis y) {
		resetChart(t, p, x, y);
	}

	/** Starts again with the given parts: no other plotters, second axis, notes or zones */
	public void resetChart(Title t, Plotter p, Axis x, Axis y) {
		title = t;
		plotters.removeAllElements();
		notes.removeAllElements();
		targetZones.removeAllElements();
		legend = null;
		XAxis = x;
		YAxis = y;
		Y2Axis = null;
		selectedSerie = null;
		if (p != null) {
			if (x != null && p.XScale == null)
				p.XScale = x.scale;
			if (y != null && p.YScale == null)
				p.YScale = y.scale;
			addPlotter(p);
		}
		repaintAll = true;
	}

	/**
	 * Licence check of the library: 1 only for a licensed copy. No licence comes with this
	 * build, so it answers 0 and the evaluation limits stay in force.
	 */
	static int d() {
		return 0;
	}

	public void setWidth(int w) {
		width = w;
		repaintAll = true;
	}

	public void setHeight(int h) {
		height = h;
		repaintAll = true;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Adds a series to the main plotter */
	public void addSerie(DataSerie s) {
		if (plotters.size() > 0)
			((Plotter) plotters.elementAt(0)).addSerie(s);
		repaintAll = true;
	}

	public void addPlotter(Plotter p) {
		p.chart = this;
		plotters.addElement(p);
		repaintAll = true;
	}

	/** Sets the second Y axis, drawn at the right; the plotters without one plot against it */
	public void setY2Scale(Axis a) {
		Y2Axis = a;
		for (int i = 0; i < plotters.size(); i++) {
			Plotter p = (Plotter) plotters.elementAt(i);
			if (p.Y2Scale == null)
				p.Y2Scale = a.scale;
		}
	}

	/** A line of text shown at the top left of the plot area */
	public void addNote(String note) {
		notes.addElement(note);
	}

	public void addTargetZone(TargetZone z) {
		if (z != null)
			targetZones.addElement(z);
	}

	public void addChartListener(ChartListener l) {
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	public void removeChartListener(ChartListener l) {
		listeners.removeElement(l);
	}

	private void fireEvent(int type) {
		Object[] ls = listeners.toArray();
		for (int i = 0; i < ls.length; i++)
			((ChartListener) ls[i]).chartEvent(this, type);
	}

	/**
	 * The pointer moved to x, y: selects the point under it. Sends event 4 when the chart must
	 * be repainted. Does nothing unless activateSelection is set.
	 */
	public void mouseMoved(int x, int y) {
		if (!activateSelection)
			return;
		cursorX = x;
		cursorY = y;
		DataSerie oldSerie = selectedSerie;
		int oldPoint = selectedPoint;
		selectedSerie = null;
		selectedPoint = -1;
		for (int i = 0; i < plotters.size() && selectedSerie == null; i++) {
			Plotter p = (Plotter) plotters.elementAt(i);
			for (int j = 0; j < p.series.size() && selectedSerie == null; j++) {
				DataSerie s = (DataSerie) p.series.elementAt(j);
				for (int k = 0; k < s.hotAreas.size(); k++) {
					Polygon h = (Polygon) s.hotAreas.elementAt(k);
					if (h.size() > 2 && h.contains(x, y)) {
						selectedSerie = s;
						selectedPoint = k;
						break;
					}
				}
			}
		}
		if (showPosition || oldSerie != selectedSerie || oldPoint != selectedPoint) {
			repaintAll = true;
			fireEvent(4);
		}
	}

	/** A click on the chart: sends event 2 when a point is selected */
	public void mouseClick() {
		if (!activateSelection || selectedSerie == null)
			return;
		fireEvent(2);
	}

	/** Stops the updater thread, if one runs */
	public void stopUpdater() {
		stopped = true;
		Thread t = updater;
		updater = null;
		if (t != null)
			t.interrupt();
	}

	private void startUpdater() {
		if (updater != null || loader == null || reloadFrom == null || reloadFrom.length() == 0 || msecs <= 0)
			return;
		stopped = false;
		updater = new Thread(new Runnable() {
			public void run() {
				while (!stopped) {
					try {
						Thread.sleep(msecs);
					} catch (InterruptedException e) {
						return;
					}
					if (!stopped && reload())
						fireEvent(1);
				}
			}
		});
		updater.setDaemon(true);
		updater.start();
	}

	/** Reads reloadFrom into the loader and rebuilds this chart, keeping its size */
	private synchronized boolean reload() {
		InputStream is = null;
		try {
			is = loader.assets != null ? loader.assets.open(reloadFrom) : new FileInputStream(reloadFrom);
			int w = width;
			int h = height;
			loader.loadFromFile(is, false);
			loader.build(this, false, false);
			width = w;
			height = h;
			repaintAll = true;
			return true;
		} catch (Exception e) {
			Log.e("J4LChart", "Cannot reload chart from " + reloadFrom, e);
			return false;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}
	}

	public synchronized void paint(ChartGraphics g) {
		startUpdater();
		int w = virtualWidth > 0 ? virtualWidth : width;
		int h = virtualHeight > 0 ? virtualHeight : height;
		if (w <= 0 || h <= 0)
			return;
		if (doubleBuffering) {
			if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
				buffer = GraphicsProvider.createImage(w, h);
				repaintAll = true;
			}
			ChartGraphics bg = buffer == null ? null : buffer.getGraphics();
			if (bg != null) {
				if (repaintAll || repaintAlways)
					paintChart(bg, w, h);
				bg.dispose();
				g.drawImage(buffer, 0, 0);
				repaintAll = false;
				return;
			}
		}
		paintChart(g, w, h);
		repaintAll = false;
	}

	private void paintChart(ChartGraphics g, int w, int h) {
		// the Android graphics needs a colour and a font before any drawing
		g.setColor(GraphicsProvider.getColor(ChartColor.BLACK));
		g.setFont(GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 12));
		if (back != null)
			back.draw(g, 0, 0, w, h);
		if (backImage != null)
			g.drawImage(backImage, 0, 0);

		int px = (int) (leftMargin * w);
		int py = (int) (topMargin * h);
		int pw = (int) (w * (1 - leftMargin - rightMargin - secondYAxisMargin));
		int ph = (int) (h * (1 - topMargin - bottomMargin));

		// legend
		boolean showLegend = false;
		if (legend != null) {
			legend.chart = this;
			legend.initialize(g);
			showLegend = legend.width > 0;
			if (layout == 1) {
				legend.x = (w - legend.width) / 2;
				legend.y = Math.max(0, py - legend.height - (int) (legendMargin * h));
			} else if (layout == 2) {
				legend.x = (w - legend.width) / 2;
				legend.y = Math.max(0, h - legend.height - (int) (legendMargin * h));
			} else {
				// kept inside the chart when the right margin is too narrow
				legend.x = Math.max(0, Math.min(px + pw + (int) ((secondYAxisMargin + legendMargin) * w), w - legend.width - 2));
				legend.y = py + (ph - legend.height) / 2;
			}
		}

		// title in the top margin, above a legend at the top
		if (title != null) {
			title.chart = this;
			title.x = 0;
			title.y = 0;
			title.width = w;
			title.height = showLegend && layout == 1 ? legend.y : py;
			title.draw(g);
		}

		// plot area, scales and axes
		int axisGap = (int) (axisMargin * w);
		for (int i = 0; i < plotters.size(); i++) {
			Plotter p = (Plotter) plotters.elementAt(i);
			p.chart = this;
			p.x = px;
			p.y = py;
			p.width = pw;
			p.height = ph;
			int d = Math.max(0, p.depth);
			setScreen(p.XScale, px, px + pw, px + pw - (fullXAxis ? 0 : d));
			setScreen(p.YScale, py + ph, py, py + d);
			setScreen(p.Y2Scale, py + ph, py, py + d);
			if (p.back != null)
				p.back.draw(g, px, py, px + pw, py + ph);
		}
		int d = plotters.size() > 0 ? Math.max(0, ((Plotter) plotters.elementAt(0)).depth) : 0;
		prepareAxis(XAxis, 0, px, px + pw, px + pw - (fullXAxis ? 0 : d), px, py + d, pw - d, ph - d, axisGap);
		prepareAxis(YAxis, 1, py + ph, py, py + d, px, py + d, pw - d, ph - d, axisGap);
		prepareAxis(Y2Axis, 1, py + ph, py, py + d, px, py + d, pw - d, ph - d, axisGap);
		if (Y2Axis != null)
			Y2Axis.rightSide = true;

		Axis[] axes = { XAxis, YAxis, Y2Axis };
		for (int i = 0; i < axes.length; i++)
			if (axes[i] != null) {
				axes[i].paintGrid(g);
				axes[i].paintAdditionalGrids(g);
			}
		Scale mainY = YAxis != null ? YAxis.scale : (plotters.size() > 0 ? ((Plotter) plotters.elementAt(0)).YScale : null);
		for (int i = 0; i < targetZones.size(); i++)
			((TargetZone) targetZones.elementAt(i)).paint(g, mainY, false, px, py + d, pw - d, ph - d);

		// series
		for (int i = 0; i < plotters.size(); i++) {
			Plotter p = (Plotter) plotters.elementAt(i);
			for (int j = 0; j < p.series.size(); j++)
				p.plotSerie(g, (DataSerie) p.series.elementAt(j), j);
		}

		for (int i = 0; i < axes.length; i++)
			if (axes[i] != null)
				axes[i].draw(g);

		// the legend over the plot, should it reach into it
		if (showLegend)
			legend.draw(g);

		// axis labels in the margins
		if (XLabel != null) {
			XLabel.chart = this;
			XLabel.x = px;
			// lower half of the bottom margin, above a legend at the bottom
			int bottom = (showLegend && layout == 2 ? legend.y : h) - py - ph;
			XLabel.y = py + ph + bottom / 2;
			XLabel.width = pw;
			XLabel.height = bottom / 2;
			XLabel.draw(g);
		}
		if (YLabel != null) {
			YLabel.chart = this;
			YLabel.x = 0;
			YLabel.y = py;
			YLabel.width = px / 3;
			YLabel.height = ph;
			YLabel.draw(g);
		}
		if (Y2Label != null) {
			Y2Label.chart = this;
			Y2Label.width = (w - px - pw) / 3;
			Y2Label.x = w - Y2Label.width;
			Y2Label.y = py;
			Y2Label.height = ph;
			Y2Label.draw(g);
		}

		if (notes.size() > 0) {
			g.setFont(GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 12));
			g.setColor(GraphicsProvider.getColor(ChartColor.BLACK));
			int fh = g.getFontHeight();
			for (int i = 0; i < notes.size(); i++)
				g.drawString((String) notes.elementAt(i), px + 4, py + d + (i + 1) * fh);
		}

		if (border != null)
			border.drawPolygon(g, new int[] { 0, w - 1, w - 1, 0 }, new int[] { 0, 0, h - 1, h - 1 }, 4);

		paintTip(g);

		Object[] ls = listeners.toArray();
		for (int i = 0; i < ls.length; i++)
			((ChartListener) ls[i]).paintUserExit(this, g);
	}

	private static void setScreen(Scale s, int from, int to, int toMargin) {
		if (s == null)
			return;
		s.screenMin = from;
		s.screenMax = to;
		s.screenMaxMargin = toMargin;
	}

	private void prepareAxis(Axis a, int orientation, int from, int to, int toMargin, int x, int y, int w, int h, int gap) {
		if (a == null)
			return;
		a.orientation = orientation;
		a.chart = this;
		a.x = x;
		a.y = y;
		a.width = w;
		a.height = h;
		a.offset = gap;
		a.crossAxis = orientation == 0 ? YAxis : XAxis;
		setScreen(a.scale, from, to, toMargin);
		for (int i = 0; i < a.getAdditionalAxisCount(); i++) {
			Axis b = a.getAdditionalAxis(i);
			setScreen(b.scale, from, to, toMargin);
			b.orientation = orientation;
		}
	}

	/** Value of the screen coordinate c on the scale (inverse of getScreenCoord) */
	private static double valueAt(Scale s, int c) {
		double lo = Math.min(s.min, s.max);
		double hi = Math.max(s.min, s.max);
		boolean growing = s.getScreenCoord(hi) >= s.getScreenCoord(lo);
		for (int i = 0; i < 60; i++) {
			double m = (lo + hi) / 2;
			if ((s.getScreenCoord(m) < c) == growing)
				lo = m;
			else
				hi = m;
		}
		return (lo + hi) / 2;
	}

	private void paintTip(ChartGraphics g) {
		if (!activateSelection || cursorX < 0)
			return;
		String text = null;
		if (showTips && selectedSerie != null) {
			DataSerie s = selectedSerie;
			if (s.tips != null && selectedPoint < s.tips.length)
				text = s.tips[selectedPoint];
			else if (selectedPoint < s.getSize() && s.getElementY(selectedPoint) != null)
				text = (s.name == null || s.name.length() == 0 ? "" : s.name + ": ") + s.doubleToString((Double) s.getElementY(selectedPoint));
		} else if (showPosition && plotters.size() > 0) {
			Plotter p = (Plotter) plotters.elementAt(0);
			if (p.XScale != null && p.YScale != null && cursorX >= p.x && cursorX <= p.x + p.width && cursorY >= p.y && cursorY <= p.y + p.height) {
				java.text.DecimalFormat f = new java.text.DecimalFormat("#.##");
				text = f.format(valueAt(p.XScale, cursorX)) + ", " + f.format(valueAt(p.YScale, cursorY));
			}
		}
		if (text == null || text.length() == 0)
			return;
		g.setFont(tipFont);
		int tw = g.getFontWidth(text) + 8;
		int th = g.getFontHeight() + 6;
		int tx = Math.min(cursorX + 10, Math.max(0, width - tw));
		int ty = Math.max(0, cursorY - th - 4);
		g.setColor(tipColor);
		g.fillRect(tx, ty, tw, th);
		g.setColor(tipFontColor);
		g.drawRect(tx, ty, tw, th);
		g.drawString(text, tx + 4, ty + th - 4 - th / 6);
	}
}
