/*
 * Handles a row's more-arrow tap. It shows a new popup through the adapter and notifies the
 * listener only when an earlier popup existed. It then records the row as selected for the popup's
 * menu items.
 */
package com.zy.locker.adapter;

import android.view.View;

class ItemMoreListener implements View.OnClickListener {
    final AudioListAdapter owner;
	private final int position;

	ItemMoreListener(AudioListAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View anchorView) {
		if (owner.popup != null) {
			owner.popup.dismiss();
			owner.popup = owner.showPopup(position, anchorView);
			if (owner.listener != null) {
				owner.listener.onPopupShown(owner.popup);
			}
		} else {
			owner.popup = owner.showPopup(position, anchorView);
		}
		// Set after showPopup, which only wires listeners; they read it when clicked.
		owner.selectedPosition = position;
	}

}
