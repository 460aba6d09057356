package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartFont;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * An axis with its scale, ticks, labels and grid. The chart sets x, y, width and height to the
 * front plane of the plot area and the screen range of the scale before drawing. An X axis lies
 * at the bottom (or at the top with xscaleOnTop), a Y axis at the left, the chart's second Y axis
 * at the right. Ticks point away from the plot.
 * <p>
 * Ticks run from scale.min to scale.max every scaleTickInterval; every bigTickInterval-th tick
 * (or the intervals of bigTickIntervalList in turn) is a big tick with a label.
 */
public class Axis extends ChartComponent {
	public Scale scale;
	public int bigTickInterval = 1;
	public int[] bigTickIntervalList = null;
	public double scaleTickInterval = 1;
	public boolean bigTicksGrid = false;
	/** Labels of the big ticks in order, in place of the values */
	public String[] tickLabels = null;
	/** When positive, the tick interval is (max-min)/autoNumberOfTicks */
	public int autoNumberOfTicks = 0;
	/** Intervals the automatic tick interval is rounded up to */
	public double[] ticks_preferred_Interval = null;
	public boolean startWithBigTick = true;
	/** On a LogScale, ticks at the powers of its base */
	public boolean logarithmicIntervals = false;
	/** Also draws the line of the opposite side of the plot */
	public boolean axisFrame = false;
	public boolean xscaleOnTop = false;
	/** Additional axes lie one beside the other outside this one; otherwise they lie on the opposite side */
	public boolean stackAdditionalAxis = false;
	public boolean dateStepPerUnit = false;
	public boolean IntegerScale = true;
	/** Labels of text (tickLabels) are put at their tick, not in the middle of the next interval */
	public boolean tickAtBase = false;
	/** Template of the labels; "#VALUE#" stands for the value */
	public String labelTemplate = "";
	/** Name of the axis, drawn at its end */
	public String label = "";
	public String dateLabelFormat = "dd-MMM-yyyy";
	/** Unit of the values when initialDate is set: s, m (minutes), h, d, w, M (months), y */
	public String dateStep = "d";
	/** DecimalFormat pattern of the labels */
	public String scaleLabelFormat = "";
	/** When set, the values are dates: initialDate plus value units of dateStep */
	public Date initialDate = null;
	/** Characters per line of a label; longer labels are wrapped */
	public int tickLabelLength = 1000;
	public int tickPixels = 4;
	public int bigTickPixels = 8;
	/** 0: a line at value 0 across the plot (Y axes), 1: nothing, 2: the X axis lies at Y value 0 */
	public int ceroAxis = 0;
	/** Angle of the labels in degrees */
	public int rotateLabels = 0;
	/** 0: plain line, 1: bar, 2: raised bar */
	public int barStyle = 0;
	public int barWidth = 6;
	public LineStyle ceroAxisStyle = new LineStyle(1, GraphicsProvider.getColor(ChartColor.DARKGRAY), 1);
	public LineStyle style = new LineStyle(1, GraphicsProvider.getColor(ChartColor.BLACK), 1);
	/** Grid lines; when null, bigTicksGrid draws light gray lines */
	public LineStyle gridStyle = null;
	/** Fills every other interval between big ticks */
	public FillStyle gridFillStyle = null;
	public FillStyle barFilling = new FillStyle(GraphicsProvider.getColor(ChartColor.LIGHTGRAY));
	public ChartColor DescColor = GraphicsProvider.getColor(ChartColor.BLACK);
	public ChartFont DescFont = GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 12);

	/** 0 horizontal (X), 1 vertical (Y) */
	int orientation;
	/** Drawn at the right side (second Y axis) */
	boolean rightSide = false;
	/** Pixels the axis lies outside the plot */
	int offset = 0;
	/** The other axis of the plot, for ceroAxis */
	Axis crossAxis = null;

	private Vector additionalAxis = new Vector(0, 2);
	private Vector targetZones = new Vector(0, 2);

	public Axis(int orientation, Scale scale) {
		this.orientation = orientation;
		this.scale = scale;
	}

	public void addAdditionalAxis(Axis a) {
		additionalAxis.addElement(a);
	}

	public int getAdditionalAxisCount() {
		return additionalAxis.size();
	}

	public Axis getAdditionalAxis(int i) {
		return (Axis) additionalAxis.elementAt(i);
	}

	public void addTargetZone(AxisTargetZone z) {
		if (z != null)
			targetZones.addElement(z);
	}

	private static long stepMillis(String step) {
		if (step == null)
			return 86400000L;
		if (step.equals("s"))
			return 1000L;
		if (step.equals("m"))
			return 60000L;
		if (step.equals("h"))
			return 3600000L;
		if (step.equals("w"))
			return 7 * 86400000L;
		if (step.equals("M"))
			return 2629746000L; // mean month
		if (step.equals("y"))
			return 31556952000L; // mean year
		return 86400000L;
	}

	/**
	 * The date as a number of steps after the initial date (after 1-1-1970 when there is none).
	 */
	public static double convertFromDate(Date d, String step, Date initial) {
		if (d == null)
			return 0;
		long from = initial == null ? 0 : initial.getTime();
		return (double) (d.getTime() - from) / stepMillis(step);
	}

	private boolean horizontal() {
		return orientation == 0;
	}

	/** Tick values from min to max */
	private double[] ticks() {
		Vector v = new Vector();
		if (logarithmicIntervals && scale instanceof LogScale && scale.max > 0) {
			int base = ((LogScale) scale).base;
			double t = Math.pow(base, Math.floor(Math.log(scale.min > 0 ? scale.min : 1) / Math.log(base)));
			for (int i = 0; t <= scale.max * 1.000001 && i < 200; i++, t *= base)
				if (t >= scale.min)
					v.addElement(new Double(t));
		} else {
			double interval = scaleTickInterval;
			if (autoNumberOfTicks > 0) {
				interval = (scale.max - scale.min) / autoNumberOfTicks;
				if (ticks_preferred_Interval != null) {
					double best = -1;
					for (int i = 0; i < ticks_preferred_Interval.length; i++)
						if (ticks_preferred_Interval[i] >= interval && (best < 0 || ticks_preferred_Interval[i] < best))
							best = ticks_preferred_Interval[i];
					if (best > 0)
						interval = best;
				}
			}
			if (interval <= 0)
				interval = 1;
			// at most 1000 ticks
			if ((scale.max - scale.min) / interval > 1000)
				interval = (scale.max - scale.min) / 1000;
			if (interval > 0)
				for (int i = 0; scale.min + i * interval <= scale.max + interval * 1e-6; i++)
					v.addElement(new Double(scale.min + i * interval));
		}
		double[] r = new double[v.size()];
		for (int i = 0; i < r.length; i++)
			r[i] = ((Double) v.elementAt(i)).doubleValue();
		return r;
	}

	/** Marks the big ticks */
	private boolean[] bigTicks(int n) {
		boolean[] big = new boolean[n];
		int listPos = 0;
		int interval = bigTickIntervalList != null && bigTickIntervalList.length > 0 ? bigTickIntervalList[0] : bigTickInterval;
		if (interval < 1)
			interval = 1;
		int count = startWithBigTick ? interval - 1 : 0;
		for (int i = 0; i < n; i++) {
			count++;
			if (count >= interval) {
				big[i] = true;
				count = 0;
				if (bigTickIntervalList != null && bigTickIntervalList.length > 0) {
					listPos = (listPos + 1) % bigTickIntervalList.length;
					interval = Math.max(1, bigTickIntervalList[listPos]);
				}
			}
		}
		return big;
	}

	private String valueText(double v) {
		String s;
		if (initialDate != null) {
			s = new SimpleDateFormat(dateLabelFormat).format(new Date(initialDate.getTime() + (long) (v * stepMillis(dateStep))));
		} else if (scaleLabelFormat.length() > 0) {
			DecimalFormat f;
			if (Chart.numberLocale == null)
				f = new DecimalFormat(scaleLabelFormat);
			else {
				f = (DecimalFormat) NumberFormat.getNumberInstance(new Locale(Chart.numberLocale, ""));
				f.applyPattern(scaleLabelFormat);
			}
			s = f.format(v);
		} else if (IntegerScale)
			s = Long.toString(Math.round(v));
		else
			s = new DecimalFormat("#.##").format(v);
		return s;
	}

	/** Position of the axis line: y of an X axis, x of a Y axis */
	private int linePos() {
		if (horizontal()) {
			int p = xscaleOnTop ? y - offset : y + height + offset;
			if (ceroAxis == 2 && crossAxis != null && crossAxis.scale.min < 0 && crossAxis.scale.max > 0)
				p = crossAxis.scale.getScreenCoord(0);
			return p;
		}
		return rightSide ? x + width + offset : x - offset;
	}

	/** +1 when the ticks go to growing screen coordinates */
	private int outward() {
		if (horizontal())
			return xscaleOnTop ? -1 : 1;
		return rightSide ? 1 : -1;
	}

	/** Grid, filled intervals, zero line and target zones, painted behind the series */
	void paintGrid(ChartGraphics g) {
		if (scale == null)
			return;
		for (int i = 0; i < targetZones.size(); i++)
			((TargetZone) targetZones.elementAt(i)).paint(g, scale, horizontal(), x, y, width, height);
		double[] t = ticks();
		boolean[] big = bigTicks(t.length);
		if (gridFillStyle != null) {
			int last = -1;
			int band = 0;
			for (int i = 0; i < t.length; i++)
				if (big[i]) {
					if (last >= 0 && band++ % 2 == 0) {
						int c1 = scale.getScreenCoord(t[last]);
						int c2 = scale.getScreenCoord(t[i]);
						if (horizontal())
							gridFillStyle.draw(g, c1, y, c2, y + height);
						else
							gridFillStyle.draw(g, x, c1, x + width, c2);
					}
					last = i;
				}
		}
		LineStyle grid = gridStyle;
		if (grid == null && bigTicksGrid)
			grid = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.LIGHTGRAY), 1);
		if (grid != null)
			for (int i = 0; i < t.length; i++)
				if (big[i] || !bigTicksGrid) {
					int c = scale.getScreenCoord(t[i]);
					if (horizontal())
						grid.draw(g, c, y, c, y + height);
					else
						grid.draw(g, x, c, x + width, c);
				}
		if (!horizontal() && ceroAxis == 0 && ceroAxisStyle != null && scale.min < 0 && scale.max > 0) {
			int c = scale.getScreenCoord(0);
			ceroAxisStyle.draw(g, x, c, x + width, c);
		}
	}

	protected void draw(ChartGraphics g) {
		if (scale == null)
			return;
		int pos = linePos();
		int out = outward();
		int start = scale.getScreenCoord(scale.reverse ? scale.max : scale.min);
		int end = scale.getScreenCoord(scale.reverse ? scale.min : scale.max);
		if (barStyle > 0 && barFilling != null) {
			if (horizontal())
				barFilling.draw(g, start, pos, end, pos + out * barWidth);
			else
				barFilling.draw(g, pos, start, pos + out * barWidth, end);
			if (barStyle == 2) {
				LineStyle light = new LineStyle(1, GraphicsProvider.getColor(ChartColor.WHITE), 1);
				LineStyle dark = new LineStyle(1, GraphicsProvider.getColor(ChartColor.DARKGRAY), 1);
				if (horizontal()) {
					light.draw(g, start, Math.min(pos, pos + out * barWidth), end, Math.min(pos, pos + out * barWidth));
					dark.draw(g, start, Math.max(pos, pos + out * barWidth), end, Math.max(pos, pos + out * barWidth));
				} else {
					light.draw(g, Math.min(pos, pos + out * barWidth), start, Math.min(pos, pos + out * barWidth), end);
					dark.draw(g, Math.max(pos, pos + out * barWidth), start, Math.max(pos, pos + out * barWidth), end);
				}
			}
			pos += out * barWidth;
		}
		if (style != null) {
			if (horizontal())
				style.draw(g, start, pos, end, pos);
			else
				style.draw(g, pos, start, pos, end);
			if (axisFrame) {
				if (horizontal()) {
					int o = xscaleOnTop ? y + height : y;
					style.draw(g, start, o, end, o);
				} else {
					int o = rightSide ? x : x + width;
					style.draw(g, o, start, o, end);
				}
			}
		}
		g.setFont(DescFont);
		g.setColor(DescColor);
		int fh = DescFont == null ? 0 : g.getFontHeight();
		double[] t = ticks();
		boolean[] big = bigTicks(t.length);
		int labelNum = 0;
		int maxLabel = 0;
		for (int i = 0; i < t.length; i++) {
			int c = scale.getScreenCoord(t[i]);
			int len = big[i] ? bigTickPixels : tickPixels;
			if (style != null) {
				if (horizontal())
					style.draw(g, c, pos, c, pos + out * len);
				else
					style.draw(g, pos, c, pos + out * len, c);
			}
			if (!big[i] || DescFont == null)
				continue;
			labelNum++;
			int lc = c;
			String text;
			if (tickLabels != null) {
				text = tickLabels.length >= labelNum ? tickLabels[labelNum - 1] : " ";
				// text labels name the interval that starts at their tick
				if (!tickAtBase) {
					if (i + 1 >= t.length)
						continue;
					lc = (c + scale.getScreenCoord(t[i + 1])) / 2;
				}
			} else {
				text = valueText(t[i]);
				if (labelTemplate.length() > 0) {
					text = labelTemplate.replaceAll("#VALUE#", java.util.regex.Matcher.quoteReplacement(text));
				}
			}
			if (text == null)
				continue;
			// wrap long labels
			Vector lines = new Vector();
			while (tickLabelLength > 0 && text.length() > tickLabelLength) {
				lines.addElement(text.substring(0, tickLabelLength));
				text = text.substring(tickLabelLength);
			}
			lines.addElement(text);
			int gap = bigTickPixels + 2;
			for (int k = 0; k < lines.size(); k++) {
				String line = (String) lines.elementAt(k);
				int fw = g.getFontWidth(line);
				maxLabel = Math.max(maxLabel, fw);
				int tx, ty;
				if (horizontal()) {
					tx = lc - fw / 2;
					ty = out > 0 ? pos + gap + (k + 1) * fh : pos - gap - (lines.size() - 1 - k) * fh;
				} else {
					tx = out > 0 ? pos + gap : pos - gap - fw;
					ty = lc + fh / 3 + (k - (lines.size() - 1) / 2) * fh;
				}
				if (rotateLabels == 0 || !g.drawRotatedText(DescFont, DescColor, line, rotateLabels, tx, ty, false))
					g.drawString(line, tx, ty);
			}
		}
		if (label.length() > 0 && DescFont != null) {
			int fw = g.getFontWidth(label);
			if (horizontal())
				g.drawString(label, end - fw, out > 0 ? pos + bigTickPixels + 2 + 2 * fh + 2 : pos - bigTickPixels - 2 - fh - 2);
			else
				g.drawString(label, out > 0 ? pos : pos - fw, end - 4);
		}
		// additional axes lie outside this one, or on the opposite side
		int step = horizontal() ? bigTickPixels + 2 * fh + 6 : bigTickPixels + maxLabel + 8;
		for (int i = 0; i < additionalAxis.size(); i++) {
			Axis a = getAdditionalAxis(i);
			a.x = x;
			a.y = y;
			a.width = width;
			a.height = height;
			a.chart = chart;
			a.crossAxis = crossAxis;
			if (stackAdditionalAxis) {
				a.rightSide = rightSide;
				a.xscaleOnTop = xscaleOnTop;
				a.offset = offset + step * (i + 1);
			} else {
				a.rightSide = !rightSide;
				a.xscaleOnTop = !xscaleOnTop;
				a.offset = step * i;
			}
			a.draw(g);
		}
	}

	/** Paints the target zones and the grid of the additional axes */
	void paintAdditionalGrids(ChartGraphics g) {
		for (int i = 0; i < additionalAxis.size(); i++) {
			Axis a = getAdditionalAxis(i);
			a.x = x;
			a.y = y;
			a.width = width;
			a.height = height;
			a.paintGrid(g);
		}
	}
}
