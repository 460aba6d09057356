/*
 * A long press toggles the flashlight, treating a non-null FlashlightHelper.camera as on, and
 * swaps the lock icon to match.
 */
package com.zy.locker.view;

import android.view.View;

import com.zy.locker.R;
import com.zy.locker.flashlight.FlashlightHelper;

class LockIconLongClickListener implements View.OnLongClickListener {

	final LockInfoView owner;

	LockIconLongClickListener(LockInfoView lockInfoView) {
		owner = lockInfoView;
	}

	@Override
	public boolean onLongClick(View v) {
		if(FlashlightHelper.camera != null){
			FlashlightHelper.turnOff();
			owner.lockIconView.setBackgroundResource(R.drawable.unlockicon);	
		}else{
			FlashlightHelper.turnOn();
			owner.lockIconView.setBackgroundResource(R.drawable.unlockicon_opened);
		}
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
