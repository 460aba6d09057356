package com.zy.locker.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses the music and saves its state when a call rings or is taken.
 */
class CallStateListener extends PhoneStateListener {

	final AudioPlayService service;

	CallStateListener(AudioPlayService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if ((state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK)
				&& AudioPlayService.isPlaying) {
			service.pauseAndSave();
		}
	}
}
