package com.zy.locker.activity;

import android.content.Intent;
import android.view.View;

/**
 * The guide's start button: opens the main screen as a first run, which leads on to the lock
 * set-up guide, and closes the guide.
 */
class GuideStartListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideStartListener(GuideActivity guideActivity) {
		activity = guideActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("IS_FIRST_RUN", true);
		activity.startActivity(intent);
		activity.finish();
	}
}
