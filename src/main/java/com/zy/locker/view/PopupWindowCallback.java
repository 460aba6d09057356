/*
 * Stores each popup that the adapter reports as shown in the layout's popupWindow field.
 */
package com.zy.locker.view;

import android.widget.PopupWindow;

import com.zy.locker.adapter.PopupListener;

class PopupWindowCallback implements PopupListener {
	final LetterIndexLayout layout;

	PopupWindowCallback(LetterIndexLayout layout) {
		this.layout = layout;
	}

	public void onPopupShown(PopupWindow popup) {
		this.layout.popupWindow = popup;
	}
}
