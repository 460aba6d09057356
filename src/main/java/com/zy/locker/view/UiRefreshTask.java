/*
 * Each run posts a what 1 message to the owner's uiHandler, which then calls refreshSilentMode.
 */
package com.zy.locker.view;

import android.os.Message;

import java.util.TimerTask;

class UiRefreshTask extends TimerTask {
	final ModeSettingsView owner;

	UiRefreshTask(final ModeSettingsView owner) {
		this.owner = owner;
	}

	public void run() {
		final Message message = new Message();
		message.what = 1;
		this.owner.uiHandler.sendMessage(message);
	}
}
