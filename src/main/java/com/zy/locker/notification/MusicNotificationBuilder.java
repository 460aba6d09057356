/*
 * Builds an ongoing music notification with a custom layout that shows the song title and artist,
 * plus back, play/pause, next and close buttons. build stores its arguments in fields, then
 * setupNotification creates the Notification and setupRemoteViews fills and attaches the layout.
 * This order is required because setupRemoteViews writes into the notification that the first step
 * creates. Each button sends a PendingIntent with its own action to AudioPlayService, and tapping
 * the body opens MainActivity.
 */
package com.zy.locker.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zy.locker.R;
import com.zy.locker.activity.MainActivity;
import com.zy.locker.service.AudioPlayService;

public class MusicNotificationBuilder {
	
	private Context context;
	private String tickerText;
	private String title;
	private String artist;
	
	private Notification notification;
	private RemoteViews remoteViews;
	
	/**
	 * Each call creates a new Notification and overwrites the fields, so a builder instance holds
	 * only the last call's values.
	 */
	public Notification build(Context context, String carrierText, String title, String artist) {
		this.context = context;
		this.tickerText = carrierText;
		this.title = title;
		this.artist = artist;
		setupNotification();
		setupRemoteViews();
		return notification;
	}
	
	private void setupNotification() {
		notification = new Notification();
		notification.tickerText = tickerText;
		notification.icon = R.drawable.albumart_mp_unknown_list;		//设置图标
		notification.flags = Notification.FLAG_ONGOING_EVENT;			//设置常驻 Flag
		notification.when = System.currentTimeMillis();					//通知产生的时间，会在通知信息里显示
		notification.audioStreamType = -1;								// 将铃声设置为空，避免刚添加后手机会发出声音或震动
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction("com.zy.locker.skipMusicFragment");
		// With request code 0 and flags 0, a later call with an equal intent gets the existing
		// PendingIntent back.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notification.contentIntent = pendingIntent;
	}

	private void setupRemoteViews() {
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_music);  //定义RemoteView对象
		
		remoteViews.setTextViewText(R.id.textView_title_notification_music, title);		//歌曲 title
		remoteViews.setTextViewText(R.id.textView_artist_notification_music, artist);	//歌曲 artist
		remoteViews.setImageViewResource(R.id.imageView_icon_notification_music, R.drawable.albumart_mp_unknown_list);
		
		notification.contentView = remoteViews;

		// The play/pause image follows AudioPlayService.isPlaying at build time only. RemoteViews
		// do not change afterwards, so the notification must be rebuilt when playback state
		// changes.
		if (AudioPlayService.isPlaying) {
			remoteViews.setImageViewResource(R.id.imageView_btn_next_play_notification_music,
					R.drawable.av_play);
		} else {
			remoteViews.setImageViewResource(R.id.imageView_btn_next_play_notification_music,
					R.drawable.av_pause);
		}

		remoteViews.setOnClickPendingIntent(R.id.layout_play_notification_music,
				noticeCtrIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.imageView_btn_back_notification_music,
				backAudioIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.imageView_btn_next_notification_music,
				nextAudioIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.imageView_btn_close_notification_music, stopMusicIntent(context));
	}

	// 上一首的 PendingIntent
	private PendingIntent backAudioIntent(Context context) {
		// All four service intents share request code 0. Their different actions keep them
		// distinct PendingIntents, since intents that differ in action do not match.
		Intent backIntent = new Intent(context, AudioPlayService.class);
		backIntent.setAction("backAudio");
		PendingIntent btback = PendingIntent.getService(context, 0,
				backIntent, 0);
		return btback;
	}

	// 下一首的 PendingIntent
	private PendingIntent nextAudioIntent(Context context) {
		Intent nextIntent = new Intent(context, AudioPlayService.class);
		nextIntent.setAction("nextAudio");
		PendingIntent btnnext = PendingIntent.getService(context, 0,
				nextIntent, 0);
		return btnnext;
	}

	// 暂停和播放的 PendingIntent
	private PendingIntent noticeCtrIntent(Context context) {
		Intent nextIntent = new Intent(context, AudioPlayService.class);
		nextIntent.setAction("NoticeCtr");
		PendingIntent btnctr = PendingIntent.getService(context, 0,
				nextIntent, 0);
		return btnctr;
	}
	
	// 关闭通知栏的 PendingIntent
	private PendingIntent stopMusicIntent(Context context) {
		Intent stopMusicIntent = new Intent(context, AudioPlayService.class);
		stopMusicIntent.setAction("stopMusicPlay");
		PendingIntent btnctr = PendingIntent.getService(context, 0,
				stopMusicIntent, 0);
		return btnctr;
	}
	
}
