package com.zy.locker.service;

import android.media.MediaPlayer;

/**
 * 报警声播放出错时停止报警服务。
 */
class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

	private final AlarmService alarmService;

	PlaybackErrorListener(AlarmService alarmService) {
		this.alarmService = alarmService;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		alarmService.stopSelf();
		return true;
	}
}
