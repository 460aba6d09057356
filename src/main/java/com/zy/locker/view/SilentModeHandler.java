/*
 * Runs on the looper it was built on, turning each what 1 message into a refreshSilentMode call.
 */
package com.zy.locker.view;

import android.os.Handler;
import android.os.Message;

class SilentModeHandler extends Handler {
	final ModeSettingsView owner;

	SilentModeHandler(final ModeSettingsView owner) {
		this.owner = owner;
	}

	public void handleMessage(final Message msg) {
		if (msg.what == 1) {
			this.owner.refreshSilentMode();
		}
		super.handleMessage(msg);
	}
}
