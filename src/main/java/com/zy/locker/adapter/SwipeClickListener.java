/*
 * Click handler tied to one row of MemoListAdapter. It closes any swiped-open item in the
 * adapter's swipeListView, stores the row as adapter.selectedPosition, then plays the press
 * animation on the row view. The item action fires only when that animation ends, through
 * SwipeAnimationListener, so the callback arrives about 500 ms after the tap.
 */
package com.zy.locker.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zy.locker.R;

class SwipeClickListener implements View.OnClickListener {
	final MemoListAdapter adapter;

	SwipeClickListener(MemoListAdapter adapter, int position, View itemView) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.itemView = itemView;
	}

	private final int position;
	private final View itemView;
	@Override
	public void onClick(View v) {
		adapter.swipeListView.closeOpenItem();
		adapter.selectedPosition=position;
		animateItem(itemView,adapter.selectedPosition);
	}

	private void animateItem(View itemView, int position) {
		playAnimation(itemView,new SwipeAnimationListener(this, position));

	}

	private void playAnimation(View convertView,Animation.AnimationListener animationListener) {
		Animation myAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.btn_press_anim);
		if(animationListener!=null){
			myAnimation.setAnimationListener(animationListener);
		}
		// This fixed 500 ms overrides any duration set in the animation resource.
		myAnimation.setDuration(500);
		convertView.startAnimation(myAnimation);
	}
}
