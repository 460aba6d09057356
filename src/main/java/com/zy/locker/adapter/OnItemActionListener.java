/*
 * Callback for an action on a list row, reported with the row view and its position.
 */
package com.zy.locker.adapter;

import android.view.View;

public interface OnItemActionListener {
	public void onItemAction(View itemView, int position);
}
