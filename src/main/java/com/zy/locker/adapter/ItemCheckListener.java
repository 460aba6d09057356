/*
 * Receives a row's position and its new checked state.
 */
package com.zy.locker.adapter;

public interface ItemCheckListener {
	public void onItemChecked(int position, boolean checked);
}
