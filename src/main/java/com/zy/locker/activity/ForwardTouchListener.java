package com.zy.locker.activity;

import android.view.MotionEvent;
import android.view.View;

class ForwardTouchListener implements View.OnTouchListener {
	final CalendarFragment fragment;

	ForwardTouchListener(CalendarFragment calendarFragment) {
		fragment = calendarFragment;
	}

	/**
	 * Hands the grid's touches to the fragment's gesture detector, so a fling changes the month.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return fragment.gestureDetector.onTouchEvent(event);
	}
}
