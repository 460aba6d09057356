/*
 * Sends 72 down to 1 to waterHandler at 30 ms intervals, about 2.2 seconds in all. An interrupted
 * sleep skips that step's message.
 */
package com.zy.locker.view;

import android.os.Message;

class ProgressRunnable implements Runnable {

	final LockInfoView owner;

	ProgressRunnable(LockInfoView lockInfoView) {
		owner = lockInfoView;
	}

	@Override
	public void run() {
		for (int i = 72; i > 0; i--) {
			try {
				Thread.sleep(30);
				Message msg = owner.waterHandler.obtainMessage();
				msg.arg1 = i;
				owner.waterHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
