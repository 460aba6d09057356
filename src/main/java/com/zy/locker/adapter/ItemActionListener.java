/*
 * Receives a row action with its view, which may be null, and position.
 */
package com.zy.locker.adapter;

import android.view.View;

public interface ItemActionListener {
	public void onItemAction(View convertView, int position);
}
