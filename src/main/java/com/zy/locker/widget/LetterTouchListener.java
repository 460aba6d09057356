package com.zy.locker.widget;

/**
 * Told the letter under the finger on MyLetterListView.
 */
public interface LetterTouchListener {
	void onTouchingLetterChanged(String letter);
}
