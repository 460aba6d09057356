package com.zy.locker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.zy.locker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: the current item sits in the middle band with the label beside it,
 * two neighbours show above and below. Dragging moves one item per item height; on release the
 * wheel settles back to the middle using the interpolator. Cyclic wheels wrap around their ends.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private String label;
	private Interpolator interpolator;
	private Scroller scroller;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float lastY;
	private float scrollOffset;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().scaledDensity;
		itemHeight = (int) (36 * density);
		textPaint.setTextSize(18 * density);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(20 * density);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		setBackgroundResource(R.drawable.wheel_bg);
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count > 0 && currentItem >= count) {
			setCurrentItem(count - 1);
		}
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
		scroller = new Scroller(getContext(), interpolator);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(listeners)) {
				l.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getItem(currentItem);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize((int) (valuePaint.getTextSize() * 4), widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = adapter == null ? 0 : adapter.getItemsCount();
		float centerY = getHeight() / 2f;
		Drawable band = getResources().getDrawable(R.drawable.wheel_val);
		band.setBounds(0, (int) (centerY - itemHeight / 2f), getWidth(), (int) (centerY + itemHeight / 2f));
		band.draw(canvas);
		if (count == 0) {
			return;
		}
		float x = getWidth() / 2f;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			Paint p = i == 0 ? valuePaint : textPaint;
			float y = centerY + i * itemHeight + scrollOffset - (p.descent() + p.ascent()) / 2;
			canvas.drawText(adapter.getItem(index), x, y, p);
		}
		if (label != null) {
			canvas.drawText(label, x + valuePaint.getTextSize() * 1.3f,
					centerY - (valuePaint.descent() + valuePaint.ascent()) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (scroller != null) {
				scroller.forceFinished(true);
			}
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down by one item height shows the previous item, up shows the next.
			while (scrollOffset > itemHeight / 2f) {
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset < -itemHeight / 2f) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scroller == null) {
				scroller = new Scroller(getContext(), interpolator);
			}
			scroller.startScroll(0, (int) scrollOffset, 0, (int) -scrollOffset, 300);
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller != null && scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrY();
			invalidate();
		}
	}
}
