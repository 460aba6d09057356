package com.zy.locker.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import com.zy.locker.R;

/**
 * The annotation permits this view in RemoteViews layouts.
 */
@RemoteViews.RemoteView
public class AnalogClockView extends View {
	boolean attached;
	Time time;
	/** The message ClockHandler handles. */
	static final int TICK_WHAT = 0;
	private boolean boundsDirty;
	private int dialHeight;
	private int dialWidth;
	private float hours;
	private Drawable hourHandDrawable;
	private float minutes;
	private float seconds;
	private Drawable dialDrawable;
	private Drawable minuteHandDrawable;
	Message tickMessage;
	final Handler tickHandler = new ClockHandler(this);

	private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);

	public AnalogClockView(Context context) {
		this(context, null);
	}

	public AnalogClockView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	public AnalogClockView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		Resources resources = context.getResources();
		if (dialDrawable == null) {
			dialDrawable = resources.getDrawable(R.drawable.clock_dial);
		}
		if (hourHandDrawable == null) {
			hourHandDrawable = resources.getDrawable(R.drawable.clock_hour_hand);
		}
		if (minuteHandDrawable == null) {
			minuteHandDrawable = resources.getDrawable(R.drawable.clock_minute_hand);
		}
		time = new Time();
		// The dial's intrinsic size is the view's natural size, used by onMeasure.
		dialWidth = dialDrawable.getIntrinsicWidth();
		dialHeight = dialDrawable.getIntrinsicHeight();
	}

	/**
	 * view添加到窗口。
	 */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!attached) {
			attached = true;
			getContext().registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		}
		// Time is read before ticking starts, so the first frame shows the current time.
		time = new Time();
		updateTime();
		startTicking();
	}

	/**
	 * 开始走时
	 */
	private void startTicking() {
		tickMessage = tickHandler.obtainMessage(TICK_WHAT);
		new ClockTickThread(this).start();
	}

	/**
	 * view从窗口拿掉。
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (attached) {
			attached = false;
			getContext().unregisterReceiver(timeReceiver);
		}
	}

	/**
	 * Shrinks only when the spec is bounded (mode not UNSPECIFIED) and smaller than the dial. One
	 * factor is used for both axes to keep the aspect ratio. Example: a 300x300 dial with width at
	 * most 150 and height 400 gives scale 0.5, measured 150x150.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeW = MeasureSpec.getMode(widthMeasureSpec);
		int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
		int specModeH = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
		float scaleW = 1.0F;
		float scaleH = 1.0F;
		if ((specModeW != MeasureSpec.UNSPECIFIED) && (specSizeW < dialWidth)) {
			scaleW = (float) specSizeW / dialWidth;
		}
		if ((specModeH != MeasureSpec.UNSPECIFIED) && (specSizeH < dialHeight)) {
			scaleH = (float) specSizeH / dialHeight;
		}
		float scale = Math.min(scaleW, scaleH);
		setMeasuredDimension(
				resolveSize((int) (scale * dialWidth), widthMeasureSpec),
				resolveSize((int) (scale * dialHeight), heightMeasureSpec));
	}

	protected void onSizeChanged(int w, int h, int oldw,
			int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Bounds are recomputed on the next draw, not here.
		boundsDirty = true;
	}

	/**
	 * canvas-画布 时钟绘制主要分为几个部分：
	 * 1.scaled 如果控件宽高小于表盘 需要缩放
	 * 2.boundsD 尺寸变化后更新表盘和指针的边界
	 * 3.按时 分 旋转画布并绘制指针
	 */
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The dirty flag is copied and cleared so bounds are set once per change. The drawables
		// keep their bounds between draws.
		boolean boundsD = boundsDirty;
		if (boundsDirty) {
			boundsDirty = false;
		}

		int h = getWidth();
		int v = getHeight();
		// 中心点
		int centerW = h / 2;
		int centerV = v / 2;
		Drawable dialDrawable = this.dialDrawable;
		int dialW = dialDrawable.getIntrinsicWidth();
		int dialH = dialDrawable.getIntrinsicHeight();
		boolean scaled = false;
		// Example: a 200x300 view with a 300x300 dial gives scale min(0.667, 1.0) = 0.667, around
		// the center.
		if ((h < dialW) || (v < dialH)) {
			scaled = true;
			float scale = Math.min((float) h / dialW, (float) v / dialH);
			canvas.save();
			canvas.scale(scale, scale, centerW, centerV);
		}
		if (boundsD) {
			dialDrawable.setBounds(centerW - dialW / 2, centerV - dialH / 2,
					centerW + dialW / 2, centerV + dialH / 2);
		}
		dialDrawable.draw(canvas);
		// Each hand is drawn inside save/restore, so one hand's rotation does not carry over to
		// the next.
		canvas.save();
		// hours can exceed 12. 15.5 gives 465 degrees, which is the same angle as 105 degrees.
		float hourRotation = hours / 12.0F * 360.0F;
		canvas.rotate(hourRotation, centerW, centerV);
		Drawable hourHandDrawable = this.hourHandDrawable;
		if (boundsD) {
			int hourW = hourHandDrawable.getIntrinsicWidth();
			int hourH = hourHandDrawable.getIntrinsicHeight();
			hourHandDrawable.setBounds(centerW - hourW / 2, centerV - hourH / 2, hourW / 2
					+ centerW, hourH / 2 + centerV);
		}
		hourHandDrawable.draw(canvas);
		canvas.restore();
		canvas.save();
		float minuteRotation = minutes / 60.0F * 360.0F;
		canvas.rotate(minuteRotation, centerW, centerV);
		Drawable minuteHandDrawable = this.minuteHandDrawable;
		if (boundsD) {
			int minuteW = minuteHandDrawable.getIntrinsicWidth();
			int minuteH = minuteHandDrawable.getIntrinsicHeight();
			minuteHandDrawable.setBounds(centerW - minuteW / 2,
					centerV - minuteH / 2, minuteW / 2 + centerW, minuteH / 2
							+ centerV);
		}
		minuteHandDrawable.draw(canvas);
		canvas.restore();
		canvas.save();
		float secondRotation = seconds / 60.0F * 360.0F;
		canvas.rotate(secondRotation, centerW, centerV);
		if (scaled) {
			canvas.restore();
		}
	}

	/**
	 * Example: 10:30:45 gives seconds 45, minutes 30.75 and hours 10.5125, so the hands move
	 * smoothly between ticks. This also marks the bounds dirty.
	 */
	final void updateTime() {
		time.setToNow();
		int hour = time.hour;
		int minute = time.minute;
		int second = time.second;
		this.seconds = second;
		this.minutes = minute + second / 60.0F;
		this.hours = hour + this.minutes / 60.0F;
		boundsDirty = true;
	}
}
