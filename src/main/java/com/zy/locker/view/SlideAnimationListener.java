package com.zy.locker.view;

import android.view.animation.Animation;

/**
 * 拖动条弹回动画结束后，把它的位置真正放回containerTop。
 */
class SlideAnimationListener implements Animation.AnimationListener {

	private final LockInfoView owner;

	SlideAnimationListener(LockInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.jokeContainer.clearAnimation();
		owner.containerParams.topMargin = owner.containerTop;
		owner.updateViewLayout(owner.jokeContainer, owner.containerParams);
	}
}
