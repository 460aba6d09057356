/*
 * Runs the music fragment's scan action when the empty-list view is tapped.
 */
package com.zy.locker.view;

import android.view.View;

import com.zy.locker.activity.MusicFragment;

class OverlayClickListener implements View.OnClickListener {
	final LetterIndexLayout layout;

	OverlayClickListener(LetterIndexLayout layout) {
		this.layout = layout;
	}

	public void onClick(View v) {
		MusicFragment.getInstance().onScanClicked();
	}
}
