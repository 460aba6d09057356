package com.zy.locker.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import com.zy.locker.R;
import com.zy.locker.database.LockerPrefs;

/**
 * Plays the alarm sound when the "is_open_alarmMusic" preference is on, and stops itself 10
 * seconds after the most recent start.
 */
public class AlarmService extends Service {

	private MediaPlayer player;
	private AudioManager audioManager;
	private int maxVolume;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		
	};
	public Runnable stopRunnable = new Runnable() {	
		@Override
		public void run() {
			stopSelf();
		}
	};
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(LockerPrefs.getInstance(this).getBoolean(
					"is_open_alarmMusic", false)){
			startPlayback();
		}
		
		// Removing before posting restarts the countdown, so repeated starts stop the service 10 s
		// after the last start, not the first.
		handler.removeCallbacks(stopRunnable);
		handler.postDelayed(stopRunnable, 10000);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		if(LockerPrefs.getInstance(this).getBoolean(
				"is_open_alarmMusic", false)){
			initPlayer();
		}
		
	}
	
	public void initPlayer(){
		try {
			player = new MediaPlayer();
			audioManager=(AudioManager) getSystemService(Service.AUDIO_SERVICE);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC); 
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// The music stream is raised to its maximum here, and onDestroy sets it to maxVolume/2
			// (for example, 15 gives 7).
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,0);
			// alarm sound resource
			player = MediaPlayer.create(this,R.raw.alarm_siren);
			player.setVolume(1.0f, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 开始播放
	 */
	public void startPlayback() {
		// This relies on onCreate having built the player under the same preference check.
		player.start();
		player.setOnCompletionListener(new PlayerLoopListener(this));
		player.setOnErrorListener(new PlaybackErrorListener(this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(player!=null){
			if (player.isPlaying()) {
				player.stop();
				player.release();
			}
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume/2,0);
		}
		handler.removeCallbacks(stopRunnable);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
