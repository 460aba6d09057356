package com.zy.locker.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zy.locker.activity.MusicFragment;
import com.zy.locker.database.LocalAudioDao;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.notification.MusicNotificationBuilder;
import com.zy.locker.view.LetterIndexLayout;

import java.util.ArrayList;

/**
 * Plays audio through the shared static MediaPlayer, driven by action strings sent via
 * startService. Other classes read playback state straight from the static fields. Every path
 * returns START_STICKY.
 */
public class AudioPlayService extends Service{
	
	public static MediaPlayer mediaPlayer;
	public static AudioFileInfo currentAudio;
	public static ArrayList<AudioFileInfo> playList;
	public static String currentTitle;
	public static int playMode = 10;
	public static int position = 0;
	public static int currentIndex = 0; 
	public static String currentGroup = "";
	public static boolean isPlaying = false;
	public NotificationManager notificationManager ;
	private final String logTag = "AudioPlayService";
	private int notifyId = 1111;
	private LocalAudioDao musicDb;
	private CallStateListener phoneListener;
	protected TelephonyManager telephonyManager;
	private void clearCurrent() {
		currentAudio = null;
	}
	@Override
	public IBinder onBind(final Intent service) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent startIntent, final int flags, final int startId) {
		// After a sticky restart the intent is null, so there is nothing to act on.
		if (startIntent == null)
		{
			return Service.START_STICKY;
		}

		String action = startIntent.getAction();
		if (action == null)
			return Service.START_STICKY;

		// Transport actions need an existing player. The notification, pause and release actions
		// below run even when it is null.
		if (mediaPlayer != null)
		{
			if (action.equals("mediaStart"))
				this.playMedia();
			else if (action.equals("mediaSeekTo"))
			{
				Bundle extr = startIntent.getExtras();
				if (extr == null)
					return Service.START_STICKY;

				// The extra key is spelled "postion", and senders must use the same spelling.
				int progress = extr.getInt("postion");
				this.seekMedia(progress);
			}
			else if (action.equals("mediaPause"))
				this.pauseMedia();
			else if (action.equals("mediaStop"))
				this.stopMedia();
			else if (action.equals("mediaRelease"))
				this.releaseMedia();

			else if(action.equals("nextAudio")){
				// 12: random play mode
				if (AudioPlayService.playMode==12)
				{
					playRandom();
				}
				else
				{
					playNext();
				}
				// This broadcast is sent even when the list was empty and nothing started.
				Intent intent=new Intent();
				intent.setAction("com.zy.music.playaudioforward.action");
				sendBroadcast(intent);
			}
			else if(action.equals("backAudio")){
				if (AudioPlayService.playMode==12)
				{
					playRandom();
				}
				else
				{
					playPrevious();
				}
				Intent intent=new Intent();
				intent.setAction("com.zy.music.playaudiobackward.action");
				sendBroadcast(intent);
			}
			else if (action.equals("deleteAudio"))
			{
				// playAt only prepares the track, so after a delete the track at that index is
				// loaded but paused. An index past the end wraps to 0.
				int postion = startIntent.getIntExtra("deletePostion", 0);
				this.playAt(postion);
				Intent intent=new Intent();
				intent.setAction("com.zy.music.deleteAudioItem.action");
				sendBroadcast(intent);
			}
		}
		if (action.equals("startNotice"))
			this.updateNotice();
		else if (action.equals("endNotice"))
			this.cancelNotification();

		if (action.equals("releaseNotice"))
			this.releaseMedia();
		else if (action.equals("NoticeCtr"))
		{
			// Toggles between play and pause from the notification control, then redraws the
			// notification.
			if (mediaPlayer == null)
				return Service.START_STICKY;
			if (mediaPlayer.isPlaying())
			{
				this.pauseMedia();
				this.updateNotice();
			}
			else
			{
				this.playMedia();
				this.updateNotice();
			}
		}
		if (action.equals("stopMusicPlay")) {
			this.pauseMedia();
			this.cancelNotification();
			MusicFragment.groupPage.refreshPlayState();
		}
		
		if (action.equals("pauseMusicPlay")) {
			try {
				if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
					this.pauseMedia();
					AudioPlayService.isPlaying = false;
				}
			} catch (Exception e) {
			}
			this.cancelNotification();
			saveState();
		}
		try {
			// State is saved before release because saveState reads the position from mediaPlayer.
			if (action.equals("releaseMusicPlay")) {
				AudioPlayService.isPlaying = false;
				if (mediaPlayer != null) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
					saveState();

					mediaPlayer.release();
					mediaPlayer = null;
				}
				this.cancelNotification();
				clearCurrent();
			}
		} catch (Exception ex) {
		}
		return START_STICKY;
	}
	
	private void updateNotice()
	{
		showNotification(notifyId);
		LetterIndexLayout.refreshList();
	}
	
	private void showNotification(final int id)
	{
		if (currentAudio == null)
			return;
		
		if (this.notificationManager == null)
		{
			this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		String fileName = currentAudio.getName();
		// Drops the last four characters, which fits a three-letter extension such as ".mp3". A
		// name shorter than four characters throws here.
		fileName = fileName.substring(0, fileName.length()-4);
		
		if (!TextUtils.isEmpty(currentAudio.getAudioTitle()))
		{
			fileName = currentAudio.getAudioTitle();
		}
		
		MusicNotificationBuilder builder = new MusicNotificationBuilder();
		Notification notification = builder.build(this, fileName, fileName, currentAudio.getArtist(this));
		try {
			// Always posted under the fixed id 4532, which is also the id cancelNotification
			// removes.
			notificationManager.notify(4532, notification);
		} catch (Exception ex) {
		}
	}
	private void cancelNotification()
	{
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(4532);
		LetterIndexLayout.refreshList();
	}
	
	private void playMedia()
	{
		isPlaying = true;
		mediaPlayer.start();
		
		Intent intent = new Intent();
		intent.setAction("com.zy.music.start.action");
		sendBroadcast(intent);

		MusicFragment.groupPage.refreshPlayState();
		LetterIndexLayout.refreshList();
	}
	
	private void seekMedia(final int progress)
	{
		AudioPlayService.mediaPlayer.seekTo(progress);
	}
	
	private void pauseMedia()
	{
		isPlaying = false;
		if (mediaPlayer != null)
		{
			// Captures the position before pausing so that saveState and later resumes see it.
			position = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
			
			Intent intent1 = new Intent();
			intent1.setAction("com.zy.music.pause.action");
			sendBroadcast(intent1);
			
			MusicFragment.groupPage.refreshPlayState();
			this.updateNotice();
		}
	}
	
	private void stopMedia()
	{
		isPlaying = false;
		position = AudioPlayService.mediaPlayer.getCurrentPosition();
		mediaPlayer.stop();
		this.cancelNotification();
	}
	
	private void releaseMedia()
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
		}
		mediaPlayer = null;
		isPlaying = false;
		
		Intent intent1 = new Intent();
		intent1.setAction("com.zy.music.release.action");
		sendBroadcast(intent1);
		
		this.cancelNotification();
	}
	@Override
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void onCreate()
	{
		super.onCreate();
		
		musicDb = LocalAudioDao.getInstance(this);
		phoneListener =  new CallStateListener(this);

		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		Notification dummyNotification = new Notification();
		// Id 85 keeps the service in the foreground until stopForeground(true) runs in onDestroy.
		this.startForeground(85, dummyNotification);
	}
	
	public LocalAudioDao getDatabase()
	{
		if (this.musicDb == null)
		{
			musicDb = LocalAudioDao.getInstance(this);
		}
		return this.musicDb;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// This must run before releaseMedia, because releaseMedia nulls mediaPlayer and the
		// position could no longer be read.
		this.saveState();
		
		this.releaseMedia();
		try {
			if (this.telephonyManager != null) {
				this.telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			}
		} catch (Exception ex) {
		}
		stopForeground(true);		
	}
	/**
	 * If pausing throws, the notification is cancelled and the player stopped instead. The pause
	 * broadcast and saveState run in either case.
	 */
	final void pauseAndSave() {
		try {
			AudioPlayService.isPlaying = false;
			if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
				mediaPlayer.pause();
				this.updateNotice();
			}
		} catch (Exception e) {
			try {
				this.cancelNotification();
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
			} catch (Exception ex) {
				this.cancelNotification();
			}
		}

		Intent pauseIntent = new Intent();
		pauseIntent.setAction("com.zy.music.pause.action");
		sendBroadcast(pauseIntent);

		this.saveState();
	}
	private synchronized void saveState(){
		if (currentAudio == null) return ;
		if(mediaPlayer != null){
			position  = mediaPlayer.getCurrentPosition();
			int duration = mediaPlayer.getDuration();
			// Clamps the saved position to the track length.
			if (position > duration){
				position  = duration;
			}
		}
		currentAudio.setPlayTime(position);
		musicDb = getDatabase();
		if(musicDb != null){
			musicDb.updateAllAudioFields(currentAudio);
		}
		
		// Persists the mode, the track path and the group so playback can be restored later.
		LockerPrefs.getInstance(this).putInt("playSequence", playMode);
		LockerPrefs.getInstance(this).putString("playHistory",currentAudio.getPath());
		LockerPrefs.getInstance(this).putString("playGroup", currentGroup);
		
	}		

	private void playRandom() {
		// 循环播放（随机）
		if (mediaPlayer == null) return ;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPlaying = false;
			LetterIndexLayout.refreshList();
		}
		// reset returns the player to the idle state, which setDataSource requires before a new
		// path is loaded.
		mediaPlayer.reset();
		if (playList == null ||playList.size()==0) {
			cancelNotification();
			MusicFragment.groupPage.refreshPlayState();
			LetterIndexLayout.refreshList();
			return;
		}
		// Math.random() is in [0,1), so a list of size 5 gives an index from 0 to 4. The same
		// track can be picked again.
		currentIndex = (int) (Math.random() * (playList.size()));
		currentAudio = playList.get(currentIndex);
		position = 0;
		try {
			mediaPlayer.setDataSource(currentAudio.getPath());
			mediaPlayer.prepare();
			mediaPlayer.start();
			isPlaying = true;
			updateNotice();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The history stamp and database update run even if prepare failed.
		currentAudio.setHistory(System.currentTimeMillis() + "");
		musicDb.updateAllAudioFields(currentAudio);
		MusicFragment.groupPage.showCurrentAudio(currentAudio);
	}
	
	private void playPrevious() {
		// 前一首
		if (mediaPlayer == null) return ;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPlaying = false;
			cancelNotification();
		}
		mediaPlayer.reset();
		if (playList == null ||playList.size()==0) {
			cancelNotification();
			MusicFragment.groupPage.refreshPlayState();
			return;
		}
		// indexOf gives -1 when currentAudio is not in the list. Both -1-1 and 0-1 are below 0, so
		// both wrap to the last track.
		currentIndex = playList.indexOf(currentAudio) - 1;
		if (currentIndex < 0)
			currentIndex = playList.size() - 1;

		currentAudio = playList.get(currentIndex);
		position = 0;
		try {
			mediaPlayer.setDataSource(currentAudio.getPath());
			mediaPlayer.prepare();
			mediaPlayer.start();
			isPlaying = true;
			updateNotice();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		currentAudio.setHistory(System.currentTimeMillis() + "");
		musicDb.updateAllAudioFields(currentAudio);
		MusicFragment.groupPage.showCurrentAudio(currentAudio);
	}

	/**
	 * 下一首
	 */
	private void playNext() {
		// 下一首
		if (mediaPlayer == null) return ;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPlaying = false;
			LetterIndexLayout.refreshList();
		}
		mediaPlayer.reset();
		if (playList == null ||playList.size()==0) {
			cancelNotification();
			MusicFragment.groupPage.refreshPlayState();
			return;
		}
		// The last index plus one wraps to 0. A track missing from the list gives -1+1, which
		// starts at the first track.
		currentIndex = playList.indexOf(currentAudio) + 1;
		if (currentIndex >= playList.size())
			currentIndex = 0;
		currentAudio = playList.get(currentIndex);
		position = 0;
		try {
			mediaPlayer.setDataSource(currentAudio.getPath());
			mediaPlayer.prepare();
			mediaPlayer.start();
			isPlaying = true;
			updateNotice();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		currentAudio.setHistory(System.currentTimeMillis() + "");
		musicDb.updateAllAudioFields(currentAudio);
		MusicFragment.groupPage.showCurrentAudio(currentAudio);
	}
	
	/**
	 * 播放指定位置
	 * @param targetPostion
	 */
	private void playAt(int targetPostion) {
		// 指定位置播放
		if (mediaPlayer == null) return ;
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPlaying = false;
			LetterIndexLayout.refreshList();
		}
		mediaPlayer.reset();
		if (playList == null ||playList.size()==0) {
			currentAudio = null;
			cancelNotification();
			return;
		}
		currentIndex = targetPostion;
		if (currentIndex >= playList.size())
			currentIndex = 0;
		currentAudio = playList.get(currentIndex);
		position = 0;
		try {
			mediaPlayer.setDataSource(currentAudio.getPath());
			mediaPlayer.prepare();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		MusicFragment.groupPage.refreshPlayState();

	}
}
