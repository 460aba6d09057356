/*
 * Each timer run posts a what 1 message to the owner's uiHandler, so the refresh runs on that
 * handler's thread.
 */
package com.zy.locker.view;

import android.os.Message;

import java.util.TimerTask;

class SilentRefreshTask extends TimerTask {
	final ModeSettingsView owner;

	SilentRefreshTask(final ModeSettingsView owner) {
		this.owner = owner;
	}

	public void run() {
		final Message message = new Message();
		message.what = 1;
		this.owner.uiHandler.sendMessage(message);
	}
}
