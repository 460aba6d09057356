/*
 * Handles a click on the water drop: it starts the glass-emptying steps, clears the show flag and
 * shows the drink count with a short shake.
 */
package com.zy.locker.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.database.LockerPrefs;

class CupClickListener implements View.OnClickListener {

	final LockInfoView owner;

	CupClickListener(LockInfoView lockInfoView) {
		owner = lockInfoView;
	}

	@Override
	public void onClick(View v) {
		// Runs ProgressRunnable on a new thread, and each click starts another one.
		new Thread(owner.waterRunnable).start();
		LockerPrefs.getInstance(owner.context).putBoolean("isshowwater", false);
		// ProgressHandler raises this count only when the emptying finishes, so the text shown
		// here leaves out the current cup.
		int healthCount = LockerPrefs.getInstance(owner.context).getInt("health", 0);
		owner.waterCountView.setVisibility(View.VISIBLE);
		owner.waterCountView.setText("您共喝了" + healthCount + "杯水");
		owner.cupAnimation = new TranslateAnimation(15, 0, 0, 0);
		owner.cupAnimation.setDuration(500);
		// Three repeats in reverse mode give four 500 ms passes, from 15 px right back to rest and
		// out again.
		owner.cupAnimation.setRepeatCount(3);
		owner.cupAnimation.setRepeatMode(Animation.REVERSE);
		owner.waterCountView.setAnimation(owner.cupAnimation);
		owner.waterCountView.startAnimation(owner.cupAnimation);
		AnalyticsHelper.onEvent(owner.context, "Cup");
	}
}
