/*
 * Callback that ItemMoreListener calls with the new popup when it replaces one already shown.
 */
package com.zy.locker.adapter;

import android.widget.PopupWindow;

public interface PopupListener {
	void onPopupShown(PopupWindow popup);
}
