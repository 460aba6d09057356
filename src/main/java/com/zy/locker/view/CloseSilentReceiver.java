/*
 * Handles the COLSE_SILENT_MODE broadcast, which reaches it only while its ModeSettingsView is
 * attached. It turns meeting mode off in that view: it unchecks the toggle, cancels the alarm,
 * resets the slider, the defaults and the status text, and stops the refresh timer.
 */
package com.zy.locker.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zy.locker.R;
import com.zy.locker.util.AlarmSetter;
import com.zy.locker.util.Logger;

class CloseSilentReceiver extends BroadcastReceiver {
	final ModeSettingsView owner;

	CloseSilentReceiver(final ModeSettingsView owner) {
		this.owner = owner;
	}

	public void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals("com.zy.locker.COLSE_SILENT_MODE")) {
			Logger.info("mode", "colse_silent_mode");
			if (this.owner.silentToggle != null) {
				this.owner.silentToggle.setChecked(false);
			}
			AlarmSetter.cancelAlarm(this.owner.getContext(),
					this.owner.silentIntent);
			this.owner.durationSeekBar.setProgress(0);
			this.owner.durationSeekBar.setEnabled(false);
			// These are set after setProgress(0) because that call drives the owner's
			// onProgressChanged, which would zero them.
			ModeSettingsView.selectedHours = 2;
			ModeSettingsView.selectedMinutes = 0;
			this.owner.statusText.setText(R.string.no_timer_set);
			this.owner.stopSilentTimer();
		}
	}
}
