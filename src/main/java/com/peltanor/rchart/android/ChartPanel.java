package com.peltanor.rchart.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.peltanor.rchart.Chart;
import com.peltanor.rchart.ChartListener;
import com.peltanor.rchart.gc.ChartGraphics;
import com.peltanor.rchart.gc.GraphicsProvider;

public class ChartPanel extends View implements View.OnClickListener,
		View.OnTouchListener, ChartListener {
	public static String TAG = "J4LChart";

	private Chart chart = null;

	public ChartPanel(Context context) {
		super(context);
		setClickable(true);
		setOnTouchListener(this);
	}

	public Chart getChart() {
		return chart;
	}

	/**
	 * Detaching from the previous chart stops its events from repainting this view. The new chart
	 * must not be null.
	 */
	public void setChart(Chart chart) {
		if (this.chart != null) // May be chart is re-set
			this.chart.removeChartListener(this);

		this.chart = chart;
		this.chart.addChartListener(this);
	}

	// Getting resize spec
	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth,
			int oldHeight) {
		// This and onMeasure use chart directly, so setChart must run before the view is laid out.
		chart.setWidth(newWidth);
		chart.setHeight(newHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The measure specs are ignored; the view always asks for the chart's own size.
		setMeasuredDimension(chart.getWidth(), chart.getHeight());
	}

	// Called when the view should render its content.

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		if (canvas != null) {
			try {
				ChartGraphics g = GraphicsProvider.getGraphics(canvas);

				// Painting goes straight onto the canvas Android supplies, so the chart's own
				// buffering is switched off.
				chart.doubleBuffering = false;
				chart.paint(g);

				g.dispose();
			} catch (Exception e) {
				// Failures are only logged and never leave onDraw.
				Log.e("j4LChart", "j4lChart onDraw exception " + e.getMessage(),
						e);
			}
		}
	}

	@Override
	public void paintUserExit(Chart chart, ChartGraphics g) {
	}

	/*
	 * Invoked when a chart shall be repainted
	 *  
	 */

	@Override
	public void chartEvent(Chart chart, int eventType) {

		
		// Android has its own graphic context and painting is managed by onDraw
		// method of ChartPanel

		if (eventType == 4) {
			
			
			invalidate();
		}

		// repaint requested by the chart, possibly from another thread
		if (eventType == 1) {
			((Activity) super.getContext()).runOnUiThread(new Runnable() {

				// getContext() must be an Activity or the cast fails. The invalidate runs on the
				// UI thread.
				public void run() {
					invalidate();
				}
			});
		}
	}

	@Override
	public void onClick(View view) {

		if (chart != null) {
		}
	}

	// Handling touch
	@Override
	public boolean onTouch(View view, android.view.MotionEvent event) {

		boolean processed = false;

		// Only ACTION_DOWN is handled; every other action returns false, so it is not consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (chart != null) {
				float moveX;
				float moveY;

				moveX = event.getX();
				moveY = event.getY();

				// pass the touch position to the chart before the click
				chart.mouseMoved((int) moveX, (int) moveY);
				chart.mouseClick();
				processed = true;
			}
		}

		// Return true if the listener has consumed the event, false otherwise.
		return processed;
	}
}
