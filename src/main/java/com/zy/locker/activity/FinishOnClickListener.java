package com.zy.locker.activity;

import android.app.Activity;
import android.view.View;

/**
 * 点击后关闭所在的Activity。
 */
class FinishOnClickListener implements View.OnClickListener {

	private final Activity activity;

	FinishOnClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
