package com.zy.locker.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 解锁动画：从解锁区域的位置扩散出一个渐隐的圆环，结束后把自己从容器移除，并重新启用解锁区域。
 */
public class DismissView extends View {
	private static final long DURATION = 800;

	private final int centerX, centerY, startRadius;
	private final LinearLayout container;
	private final RelativeLayout unlockArea;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	private float progress;

	public DismissView(Context context, AttributeSet attrs, int centerX, int top, int bottom,
			int left, int right, LinearLayout container, RelativeLayout unlockArea) {
		super(context, attrs);
		this.centerX = centerX;
		this.centerY = (top + bottom) / 2;
		this.startRadius = Math.max(right - left, bottom - top) / 2;
		this.container = container;
		this.unlockArea = unlockArea;
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				progress = (Float) a.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				container.removeView(DismissView.this);
				unlockArea.setEnabled(true);
			}
		});
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		animator.cancel();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int far = (int) Math.hypot(Math.max(centerX, getWidth() - centerX),
				Math.max(centerY, getHeight() - centerY));
		float radius = startRadius + (far - startRadius) * progress;
		paint.setColor(Color.argb((int) (200 * (1 - progress)), 255, 255, 255));
		paint.setStrokeWidth(startRadius / 4f + 1);
		canvas.drawCircle(centerX, centerY, radius, paint);
	}
}
