package com.zy.locker.view;

import android.widget.AbsListView;

/**
 * Closes the row popup of the letter list once the list scrolls.
 */
class LetterScrollListener implements AbsListView.OnScrollListener {

	final LetterIndexLayout layout;

	LetterScrollListener(LetterIndexLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (layout.popupWindow != null && layout.popupWindow.isShowing()) {
			layout.popupWindow.dismiss();
		}
	}
}
