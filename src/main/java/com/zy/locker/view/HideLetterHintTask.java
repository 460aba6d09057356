/*
 * Hides the layout's letter hint; LetterIndexLayout posts it with a delay after each letter touch.
 */
package com.zy.locker.view;

import android.view.View;

class HideLetterHintTask implements Runnable {
	final LetterIndexLayout layout;

	HideLetterHintTask(LetterIndexLayout layout) {
		this.layout = layout;
	}

	public void run() {
		this.layout.letterHint.setVisibility(View.GONE);
	}
}
