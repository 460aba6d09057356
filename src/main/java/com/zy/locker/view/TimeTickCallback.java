/*
 * Passes each tick from the receiver to the panel so its time and date labels refresh.
 */
package com.zy.locker.view;

import com.zy.locker.receiver.TimeTickListener;

//receive time tick broadcast
class TimeTickCallback implements TimeTickListener {

	final LockInfoView owner;

	TimeTickCallback(LockInfoView lockInfoView) {
		owner = lockInfoView;
	}

	@Override
	public void onTick() {
		owner.updateDateTime();
	}

}
