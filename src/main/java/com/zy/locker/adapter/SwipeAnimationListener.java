/*
 * Waits for a row's press animation to end, then reports the row position to the adapter's
 * actionListener if one is set.
 */
package com.zy.locker.adapter;

import android.view.animation.Animation;

class SwipeAnimationListener implements Animation.AnimationListener {
	final SwipeClickListener parent;

	SwipeAnimationListener(SwipeClickListener parent, int position) {

		this.parent = parent;
		this.position = position;
	}


	@Override
	public void onAnimationStart(Animation animation) {
		// Do nothing
	}

	private final int position;

	@Override
	public void onAnimationEnd(Animation animation) {
		// The view is passed as null, so listeners must rely on the position alone.
		if(parent.adapter.actionListener !=null){
			parent.adapter.actionListener.onItemAction(null, position);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		// Do nothing
	}
}
