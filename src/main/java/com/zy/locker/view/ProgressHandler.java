/*
 * Applies each step from ProgressRunnable to the water glass: arg1 becomes the glass height in
 * pixels, from 72 down to 1. At the final step it hides the drop, glass and count label and adds
 * one to the stored health count.
 */
package com.zy.locker.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zy.locker.database.LockerPrefs;

// shrinks the water glass on each step posted by ProgressRunnable
class ProgressHandler extends Handler {

	final LockInfoView owner;

	ProgressHandler(LockInfoView lockInfoView) {
		owner = lockInfoView;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		owner.waterGlassParams.height = msg.arg1;
  		owner.waterGlassView.setLayoutParams(owner.waterGlassParams);
  		// 1 is the last value sent, so this runs once per emptying.
  		if(msg.arg1==1){
  			owner.waterDropView.setVisibility(View.GONE);
  			owner.waterGlassView.setVisibility(View.GONE);
  			owner.waterCountView.setVisibility(View.GONE);
  			int count = LockerPrefs.getInstance(owner.context).getInt("health", 0);
  			LockerPrefs.getInstance(owner.context).putInt("health", count+1);
  		}
	}
}
