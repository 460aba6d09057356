package com.zy.locker.service;

import android.media.MediaPlayer;

/**
 * 报警声播完后从头再放，直到服务停止。
 */
class PlayerLoopListener implements MediaPlayer.OnCompletionListener {

	private final AlarmService alarmService;

	PlayerLoopListener(AlarmService alarmService) {
		this.alarmService = alarmService;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.start();
	}
}
