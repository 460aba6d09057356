/*
 * When the delete slide ends, reports the adapter's selectedPosition to its itemActionListener
 * with a null view; start and repeat do nothing.
 */
package com.zy.locker.adapter;

import android.view.animation.Animation;

class SlideEndListener implements Animation.AnimationListener {
	final NoteAdapter owner;

	SlideEndListener(NoteAdapter adapter) {
	    owner = adapter;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	    // selectedPosition is read at the end of the slide, not when it starts.
	    if (owner.itemActionListener != null)
	        owner.itemActionListener.onItemAction(null, owner.selectedPosition);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
