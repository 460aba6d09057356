package com.zy.locker.widget;

/**
 * Told whenever a WheelView's current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
