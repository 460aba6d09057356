/*
 * Draws a 3D bar chart: each bar is a front rectangle plus a darker top face and a darker side
 * face, offset by a depth in pixels. plotSerie does work only when the series comes first among
 * the series sharing its subchart, and then draws every bar series of that subchart itself. It
 * makes two passes: pass 0 draws faces and borders and records hot areas, and pass 1 draws value
 * labels over the finished bars. Cumulative mode stacks positive and negative values separately.
 * addSerie swaps the axis ranges around the base-class call when bars are horizontal.
 */
package com.peltanor.rchart;

import com.peltanor.rchart.gc.ChartColor;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;
import com.peltanor.rchart.gc.Polygon;

import java.util.Calendar;

public class BarPlotter3D extends Plotter {
	public boolean verticalBars = true;
	/**
	 * Zero means the width is computed from the pixel width of one axis unit; plotting overwrites
	 * this field, and the configured value is kept in originalBarWidth.
	 */
	public int barWidth = 0;
	/**
	 * -1 means the configured barWidth has not been captured yet; it is captured on the first bar
	 * drawn.
	 */
	private int originalBarWidth = -1; // To support plotting with different
										// configurations
	public int interBarSpace = 0;
	/**
	 * Below 1 this is the fraction of one unit's pixel width left empty around each group; at 1 or
	 * above it is a pixel count.
	 */
	public double InterGroupSpace = 0.1; // Space between each x value
	public boolean cumulative = false;
	public double barsBase = 0;
	/**
	 * When true, faces use the chart depth instead of half the bar width.
	 */
	public boolean fullDepth = false;
	public boolean summedLabels = true;
	/**
	 * When true, bar groups are placed at the screen position of x itself rather than of x + 1.
	 */
	public boolean barAtAxis = false;

	/**
	 * Writes the bounding box of the four corners in a fixed order: 0 = (minx, maxy), 1 = (maxx,
	 * maxy), 2 = (maxx, miny), 3 = (minx, miny). Only the first four entries are read, so every
	 * array needs length of at least 4.
	 */
	private void sortCorners(int xb[], int yb[], int xb2[], int yb2[]) {
		int minx = xb[0];
		int maxx = xb[0];
		int miny = yb[0];
		int maxy = yb[0];
		for (int i = 1; i < 4; i++) {
			if (xb[i] < minx)
				minx = xb[i];
			if (yb[i] < miny)
				miny = yb[i];
			if (xb[i] > maxx)
				maxx = xb[i];
			if (yb[i] > maxy)
				maxy = yb[i];
		}
		xb2[0] = minx;
		yb2[0] = maxy;

		xb2[1] = maxx;
		yb2[1] = maxy;

		xb2[2] = maxx;
		yb2[2] = miny;

		xb2[3] = minx;
		yb2[3] = miny;

	}

	/**
	 * The serieCount passed in is ignored and recomputed below; series after the first in a
	 * subchart draw nothing because the first one already drew them.
	 */
	@Override
	protected void plotSerie(ChartGraphics g, DataSerie serie, int serieCount) {
		LineStyle defaultBorder = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.BLACK), 1);
		LineStyle defaultBorder2 = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.WHITE), 1);
		LineStyle separatorLine = new LineStyle(0.2f, GraphicsProvider.getColor(ChartColor.DARKGRAY), 1);
		double localBarsBase = barsBase;
		// Scale used for the value coordinate of horizontal bars; a series' secondary X axis
		// replaces the main one.
		Scale localx = XScale;
		if (serie.secondaryXAxis != null)
			localx = serie.secondaryXAxis.scale;

		// Count series
		int count = 0;
		// Counts the series in this subchart and sets serieCount to this series' position among
		// them.
		for (int i = 0; i < series.size(); i++) {
			DataSerie dser = ((DataSerie) series.elementAt(i));
			boolean externSerie = super.inSameSubChart(dser, serie);
			if (externSerie) {
				if (dser == serie)
					serieCount = count;
				count++;
			}
		}

		boolean firstBar = false;
		if (serieCount == 0) {

			if (serie instanceof BarDataSerie) {
				int size2 = ((BarDataSerie) serie).getSize();

				// Labels are drawn in a second full pass so that bars drawn later cannot cover
				// them.
				for (int pass = 0; pass < 2; pass++) {

					// Indexes run only to the size of the calling series; longer series lose their
					// extra bars, and shorter ones are skipped below.
					for (int k2 = 0; k2 != size2; k2++) {

						// Compute cumulatives
						double sumplus = 0;
						double summinus = 0;
						// Position of the current bar series within the group; it sets the bar's
						// horizontal offset.
						int index = -1;

						for (int i = 0; i < series.size(); i++) {
							DataSerie ser = (DataSerie) series.elementAt(i);
							boolean externSerie = ser instanceof BarDataSerie && super.inSameSubChart(ser, serie);
							if (externSerie) {
								BarDataSerie dser = (BarDataSerie) ser;
								index++;

								// Hot areas of each series are cleared once, before its first bar,
								// so they match only this drawing.
								if (pass == 0 && k2 == 0)
									dser.hotAreas.removeAllElements();

								if (dser.yData.size() <= k2)
									continue;

								double local2barsBase = barsBase;

								if (index == 0)
									firstBar = true;

								// Stacking puts every series in one slot: count 1 and index 0 give
								// all bars the same offset. interBarSpace is zeroed on the field
								// itself.
								if (cumulative) {
									interBarSpace = 0;
									local2barsBase = barsBase;
									count = 1;
									index = 0;
								} else {
									if (dser.barStart.size() > k2) {
										local2barsBase = ((Double) dser.barStart.elementAt(k2)).doubleValue();
									}
								}

								Scale scalex = null;
								Scale scaley = null;

								// For horizontal bars the scales swap, so scalex is always the
								// category axis.
								if (verticalBars) {
									scalex = super.getActiveXScale(dser);
									scaley = super.getActiveYScale(dser);
								} else {
									scalex = super.getActiveYScale(dser);
									scaley = super.getActiveXScale(dser);
								}

								int xl, kx;
								// Pixel width of one category unit, made positive because screen y
								// grows downward.
								xl = scalex.getScreenCoord(scalex.min + 1) - scalex.getScreenCoord(scalex.min);

								if (xl < 0)
									xl = -1 * xl;

								// Calculate bar width
								if (originalBarWidth == -1)
									originalBarWidth = barWidth;

								barWidth = originalBarWidth;

								// Example: xl 60, InterGroupSpace 0.1, count 3, interBarSpace 2
								// gives (int)54 / 3 - 2 = 16; InterGroupSpace 10 gives 50 / 3 - 2
								// = 14.
								if (barWidth == 0)
									if (InterGroupSpace < 1)
										barWidth = ((int) ((double) xl * (1 - InterGroupSpace))) / count - interBarSpace;
									else
										barWidth = (((int) (xl - InterGroupSpace)) / count - interBarSpace);

								// Centrar la grafica
								int total = (barWidth + interBarSpace) * count;

								// Half the leftover width centres the group; with width 16, gap 2
								// and 3 bars, total = 54 and kx = (60 - 54) / 2 = 3.
								kx = (xl - total) / 2;

								// Notar que la profundidad de la barra
								int max = 0;
								// Face depth is half the bar width unless fullDepth is set, and it
								// is capped by depth when depth is positive; width 16 gives 8.
								if (fullDepth)
									max = depth;

								if (max == 0)
									max = barWidth / 2;

								if (max > depth && depth > 0)
									max = depth;

								if (kx < 0)
									kx = 0;

								int yldif = 0;

								// Offset of this bar from the group centre; for the example, index
								// 1 gives 3 + 18 * 1 - 30 = -9. It is negated for horizontal bars
								// because their category axis runs the other way on screen.
								yldif = kx + (barWidth + interBarSpace) * index - xl / 2;

								if (!verticalBars)
									yldif = -1 * yldif;

								Scale lscaley = super.getActiveYScale(dser);
								int xx[] = new int[4];
								int yy[] = new int[4];
								int xl2[] = new int[4];
								int yl2[] = new int[4];

								int xs[] = new int[4];
								int ys[] = new int[4];
								int xb[] = new int[4];
								int yb[] = new int[4];

								FillStyle style2 = null;
								// A per-bar style applies only when barStyles has an entry for
								// this index.
								if (dser.barStyles == null || dser.barStyles.length <= k2)
									style2 = dser.style;
								else
									style2 = dser.barStyles[k2];

								FillStyle style2m = new FillStyle(style2.color.darker().darker());
								FillStyle style2m2 = dser.negativeStyle == null ? style2m : new FillStyle(
										dser.negativeStyle.color.darker().darker());
								FillStyle style3 = new FillStyle(style2.color.darker());
								FillStyle style3m = dser.negativeStyle == null ? style3 : new FillStyle(
										dser.negativeStyle.color.darker());

								boolean negative = false;

								double x = ((Double) dser.getElementX(k2)).doubleValue();
								double y = ((Double) dser.getElementY(k2)).doubleValue();

								// Compute cumulative values, keeping positive and negative sums apart
								double cumY, newSumplus, newSumminus;

								// Example of stacking values 5, -2, 3: the bars span 0..5, 0..-2
								// and 5..8, leaving sumplus 8 and summinus -2.
								if (cumulative) {
									if (y >= 0) {
										newSumplus = sumplus + y;
										local2barsBase = sumplus;
										cumY = y + sumplus;

									} else {
										cumY = y;
										newSumplus = sumplus;
									}

									if (y < 0) {
										cumY += summinus;
										newSumminus = summinus + y;
										local2barsBase = summinus;
									} else {
										newSumminus = summinus;
									}
								} else {
									cumY = y;
									newSumplus = sumplus;
									newSumminus = summinus;
								}

								double basex = (double) scalex.getScreenCoord(x + 1);
								if (barAtAxis)
									basex = (double) scalex.getScreenCoord(x);
								// After the swap, x holds the bar's value and cumY its category,
								// so basey is where the value ends on screen.
								if (!verticalBars) {
									double henc = x;
									x = cumY;
									cumY = henc;
								}

								double basey = (double) localx.getScreenCoord(x);
								double basey2 = (double) lscaley.getScreenCoord(cumY);

								// xx/yy is the front face with corners 0 and 1 at the base;
								// xl2/yl2 is the side face, shifted right and up by max; xs/ys is
								// the top face.
								if (verticalBars) {
									xx[0] = (int) basex + yldif;
									yy[0] = (int) lscaley.getScreenCoord(local2barsBase);

									xx[1] = (int) basex + yldif + barWidth;
									yy[1] = (int) lscaley.getScreenCoord(local2barsBase);

									xx[2] = (int) basex + yldif + barWidth;
									yy[2] = (int) basey2;

									xx[3] = (int) basex + yldif;
									yy[3] = (int) basey2;

									xl2[1] = xx[1];
									yl2[1] = yy[1];

									xl2[2] = xx[2];
									yl2[2] = yy[2];

									xl2[0] = xl2[1] + max;
									yl2[0] = yl2[1] - max;

									xl2[3] = xl2[0];
									yl2[3] = yy[2] - max;

									xs[2] = xx[2];
									ys[2] = yy[2];

									xs[3] = xx[3];
									ys[3] = yy[3];

									xs[1] = xl2[3];
									ys[1] = yl2[3];

									xs[0] = xs[3] + max;
									ys[0] = yl2[3];

									// For a negative bar the top face moves to the base edge,
									// which is now the upper one, and the negative colours are
									// used.
									if (cumY < 0) {
										if (dser.negativeStyle != null)
											style2 = dser.negativeStyle;
										else {
											style3m = style3;
											style2m2 = style2m;
										}
										xs[2] = xx[1];
										ys[2] = yy[1];
										xs[3] = xx[0];
										ys[3] = yy[0];
										xs[1] = xl2[0];
										ys[1] = yl2[0];
										xs[0] = xs[3] + max;
										ys[0] = yl2[0];
										negative = true;
										style2m = style2m2;
									} else {
										negative = false;
										style3m = style3;
									}

								} else {
									yy[0] = (int) basex + yldif;
									xx[0] = (int) localx.getScreenCoord(local2barsBase);

									yy[3] = (int) basex + yldif - barWidth;
									xx[3] = (int) localx.getScreenCoord(local2barsBase);

									yy[2] = (int) basex + yldif - barWidth;
									xx[2] = (int) basey;

									yy[1] = (int) basex + yldif;
									xx[1] = (int) basey;

									xl2[1] = xx[1];
									yl2[1] = yy[1];

									xl2[2] = xx[2];
									yl2[2] = yy[2];

									xl2[0] = xl2[1] + max;
									yl2[0] = yl2[1] - max;

									xl2[3] = xl2[0];
									yl2[3] = yy[2] - max;

									xs[2] = xx[2];
									ys[2] = yy[2];

									xs[3] = xx[3];
									ys[3] = yy[3];

									xs[1] = xl2[3];
									ys[1] = yl2[3];

									xs[0] = xs[3] + max;
									ys[0] = yl2[3];

									// Here x holds the value because of the earlier swap.
									if (x < 0) {
										if (dser.negativeStyle != null)
											style2 = dser.negativeStyle;
										else {
											style3m = style3;
											style2m2 = style2m;
										}
										xl2[1] = xx[0];
										yl2[1] = yy[0];

										xl2[2] = xx[3];
										yl2[2] = yy[3];

										xl2[0] = xx[0] + max;
										yl2[0] = yl2[1] - max;

										xl2[3] = xl2[0];
										yl2[3] = yy[3] - max;

										basey2 = basey;
										negative = true;
										style2m = style2m2;
									} else {
										basey2 = basey;
										negative = false;
										style3m = style3;
									}

								}

								// Front, top and side faces are drawn in that order; the front
								// rectangle becomes the clickable hot area.
								if (pass == 0) {
									Polygon pol = new Polygon();
									pol.addPoint(xx[0], yy[0]);
									pol.addPoint(xx[1], yy[1]);
									pol.addPoint(xx[2], yy[2]);
									pol.addPoint(xx[3], yy[3]);
									dser.hotAreas.addElement(pol);

									style2.drawPolygon(g, xx, yy, 4);

									// In cumulative mode top faces are drawn only for horizontal
									// bars or once firstBar is set, and side faces only for
									// vertical bars or once firstBar is set.
									if (!cumulative || firstBar || !verticalBars)
										style3m.drawPolygon(g, xs, ys, 4);
									if (!cumulative || firstBar || verticalBars)
										style2m.drawPolygon(g, xl2, yl2, 4);

									ChartColor c5 = style2.color;
									ChartColor c4 = c5.brighter();
									LineStyle border = new LineStyle(0.2f, c4, 1);

									// Series borders override the defaults, and negative bars use
									// the negative borders when these are set.
									LineStyle defb = separatorLine;
									if (dser.border != null)
										defb = dser.border;
									if (dser.border2 != null)
										border = dser.border2;
									if (negative && dser.negativeborder2 != null)
										border = dser.negativeborder2;

									if (negative && dser.negativeborder != null)
										defb = dser.negativeborder;

									// borderType 0 outlines all three faces; types 1 and 2 draw
									// only the two highlight lines below.
									if (defb != null && dser.borderType == 0) {
										defb.drawPolygon(g, xx, yy, 4);
										defb.drawPolygon(g, xl2, yl2, 4);
										defb.drawPolygon(g, xs, ys, 4);
									}
									// Shiny border
									sortCorners(xx, yy, xb, yb);

									if ((dser.borderType == 1 || dser.borderType == 2)) {
										if (border != null) {
											border.draw(g, xb[2] - 1, yb[2], xb[3], yb[3]);
											border.draw(g, xb[3], yb[3], xb[0], yb[0] - 1);
										}
									}

								}

								if (dser.valueFont != null && pass == 1) {
									g.setColor(dser.valueColor);
									g.setFont(dser.valueFont);
									double yval = y;

									// Summed labels add this index's value from the current series
									// and every earlier bar series in the subchart; values 5 and 3
									// label the second bar 8.
									if (summedLabels && cumulative) {
										yval = 0;
										for (int j = i; j >= 0; j--) {
											DataSerie sR = ((DataSerie) series.elementAt(j));
											externSerie = sR instanceof BarDataSerie && super.inSameSubChart(sR, serie);
											yval = externSerie ? yval
													+ ((Double) ((BarDataSerie) series.elementAt(j)).getElementY(k2))
															.doubleValue()
													: yval;
										}
									}

									// Draw bar value label
									if (verticalBars) {
										String s = dser.doubleToString(new Double(yval));
										// A dataLabels entry wins over labelTemplate, which wins
										// over the formatted value.
										String template = dser.labelTemplate.length() > 0 ? dser.labelTemplate : s;
										String label = dser.dataLabels != null && dser.dataLabels.length > k2 ? dser.dataLabels[k2]
												: template;

										ChartLabel cl = new ChartLabel(label, s, false, false);
										cl.initialize(g, chart);
										// Centres the label over the bar, clamped to 0 when the
										// label is wider than the bar.
										int labelOffset = (barWidth - cl.requiredWidth) / 2;
										if (labelOffset < 0)
											labelOffset = 0;

										// Positive labels sit above the top face, shifted by half
										// the depth; negative labels go below the bar end.
										if (!negative)
											cl.paint(g, max / 2 + labelOffset + (int) basex + yldif, (int) basey2 - max / 2
													- 4 - cl.requiredHeight, -1, -1);
										else
											cl.paint(g, (int) basex + yldif + labelOffset, (int) basey2 + 4, -1, -1);

									} else {
										String s = dser.doubleToString(new Double(yval));
										String template = dser.labelTemplate.length() > 0 ? dser.labelTemplate : s;
										String label = dser.dataLabels != null && dser.dataLabels.length > k2 ? dser.dataLabels[k2]
												: template;

										ChartLabel cl = new ChartLabel(label, s, false, false);
										cl.initialize(g, chart);

										int labelOffset = (Math.abs(barWidth) - cl.requiredHeight) / 2;
										if (labelOffset < 0) {

										}

										// Positive labels go right of the bar end past the depth,
										// negative ones left of it.
										if (!negative)
											cl.paint(g, (int) basey2 + 4 + max, (int) basex + yldif - Math.abs(barWidth),
													-1, -1);
										else
											cl.paint(g, (int) basey2 - 4 - cl.requiredWidth,
													(int) basex + yldif - Math.abs(barWidth), -1, -1);
									}
								}
								// Totals advance only after drawing, so the next series stacks on
								// this bar.
								sumplus = newSumplus;
								summinus = newSumminus;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void addSerie(DataSerie adding) {
		// The Y scale is Y2Scale when the series asks for the second axis and one exists, else its
		// secondary Y axis, else the main one.
		Scale scy = YScale;
		Scale scx = XScale;
		if (adding.secondaryXAxis != null)
			scx = adding.secondaryXAxis.scale;

		if (adding.secondYAxis && Y2Scale != null) {
			scy = Y2Scale;
		} else if (adding.secondaryYAxis != null)
			scy = adding.secondaryYAxis.scale;

		if (Calendar.getInstance().get(Calendar.MONTH) >= 3 || Chart.d() == 1 || adding.getSize() <= 10) {
			// For horizontal bars the two scales swap min and max, so the base class sees the
			// ranges in swapped roles; the second swap after the call restores them.
			if (!verticalBars) {
				double temp = scx.max;
				scx.max = scy.max;
				scy.max = temp;

				temp = scx.min;
				scx.min = scy.min;
				scy.min = temp;

			}

			super.addSerie(adding);

			if (!verticalBars) {
				double temp = scx.max;
				scx.max = scy.max;
				scy.max = temp;

				temp = scx.min;
				scx.min = scy.min;
				scy.min = temp;
			}
		}

	}

}
