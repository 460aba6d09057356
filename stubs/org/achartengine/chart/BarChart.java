/*
 * Stand-in for AChartEngine's BarChart: draws the dataset's series as side-by-side bars on a
 * Canvas, with margins, grid, axes, labels and a legend, as the renderer says.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

public class BarChart {
	public enum Type {
		DEFAULT
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer r;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		this.dataset = dataset;
		this.r = renderer;
	}

	public void draw(Canvas canvas, int width, int height) {
		Paint paint = new Paint();
		paint.setTextSize(r.labelsTextSize);
		int left = (int) (r.labelsTextSize * 2.5f), top = 20, right = width - 20;
		int bottom = height - (int) (r.labelsTextSize * 1.5f + r.legendTextSize * 2);
		if (right <= left || bottom <= top || r.xMax <= r.xMin || r.yMax <= r.yMin) {
			return;
		}
		paint.setColor(r.marginsColor);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);

		// y labels and horizontal grid lines at yLabels equal steps
		paint.setTextAlign(r.yLabelsAlign);
		for (int i = 0; r.yLabels > 0 && i <= r.yLabels; i++) {
			double v = r.yMin + (r.yMax - r.yMin) * i / r.yLabels;
			float y = toY(v, top, bottom);
			paint.setColor(r.yLabelsColor);
			canvas.drawText(format(v), left - 4, y + r.labelsTextSize / 3, paint);
			if (r.showGrid) {
				paint.setColor(Color.argb(75, 200, 200, 200));
				canvas.drawLine(left, y, right, y, paint);
			}
		}
		// x labels: numeric ones when asked for, then the text labels
		paint.setTextAlign(r.xLabelsAlign);
		float xLabelY = bottom + r.labelsTextSize * 1.2f;
		for (int i = 0; r.xLabels > 0 && i <= r.xLabels; i++) {
			double v = r.xMin + (r.xMax - r.xMin) * i / r.xLabels;
			paint.setColor(r.xLabelsColor);
			canvas.drawText(format(v), toX(v, left, right), xLabelY, paint);
		}
		for (Map.Entry<Double, String> e : r.xTextLabels.entrySet()) {
			float x = toX(e.getKey(), left, right);
			if (x < left || x > right) {
				continue;
			}
			paint.setColor(r.xLabelsColor);
			canvas.drawText(e.getValue(), x, xLabelY, paint);
			if (r.showGrid) {
				paint.setColor(Color.argb(75, 200, 200, 200));
				canvas.drawLine(x, top, x, bottom, paint);
			}
		}

		// bars: one unit of x is split into a bar and barSpacing of a bar's width as the gap;
		// the series share the bar's width side by side
		int n = dataset.getSeriesCount();
		float unit = (right - left) / (float) (r.xMax - r.xMin);
		float barWidth = (float) (unit / (1 + r.barSpacing));
		float base = toY(Math.max(r.yMin, Math.min(0, r.yMax)), top, bottom);
		for (int s = 0; s < n; s++) {
			XYSeries series = dataset.getSeriesAt(s);
			paint.setColor(r.seriesRenderers.get(s).getColor());
			for (int i = 0; i < series.getItemCount(); i++) {
				float x0 = toX(series.getX(i), left, right) - barWidth / 2 + s * barWidth / n;
				float y = toY(Math.max(r.yMin, Math.min(r.yMax, series.getY(i))), top, bottom);
				canvas.drawRect(Math.max(left, x0), Math.min(y, base), Math.min(right, x0 + barWidth / n),
						Math.max(y, base), paint);
			}
		}

		if (r.showAxes) {
			paint.setColor(r.axesColor);
			canvas.drawLine(left, bottom, right, bottom, paint);
			canvas.drawLine(left, top, left, bottom, paint);
		}

		// legend: a square in each series' colour and its title
		paint.setTextSize(r.legendTextSize);
		paint.setTextAlign(Paint.Align.LEFT);
		float legendX = left, legendY = height - r.legendTextSize / 2;
		for (int s = 0; s < n; s++) {
			paint.setColor(r.seriesRenderers.get(s).getColor());
			canvas.drawRect(legendX, legendY - r.legendTextSize * 0.8f, legendX + r.legendTextSize * 0.8f,
					legendY, paint);
			paint.setColor(r.labelsColor);
			String title = dataset.getSeriesAt(s).getTitle();
			canvas.drawText(title, legendX + r.legendTextSize, legendY, paint);
			legendX += r.legendTextSize * 2 + paint.measureText(title);
		}
	}

	private float toX(double x, int left, int right) {
		return (float) (left + (x - r.xMin) * (right - left) / (r.xMax - r.xMin));
	}

	private float toY(double y, int top, int bottom) {
		return (float) (bottom - (y - r.yMin) * (bottom - top) / (r.yMax - r.yMin));
	}

	private static String format(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 10) / 10.0);
	}
}
