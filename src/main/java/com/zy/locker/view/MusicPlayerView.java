package com.zy.locker.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.service.AudioPlayService;

/**
 * A music panel that sends play, pause, previous and next actions to AudioPlayService, and
 * refreshes the title on music broadcasts.
 */
public class MusicPlayerView extends RelativeLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private Context context;
	private IntentFilter filter;
	private View rootView;
	ImageView playPauseButton;
	private ImageView prevButton, nextButton;
	TextView titleView;
	private BroadcastReceiver musicReceiver;

	public MusicPlayerView(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.rootView = this.inflater.inflate(R.layout.music_panel, null);
		this.addView(this.rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.initViews();
	}

	/**
	 * 初始化控件
	 * 
	 */
	private void initViews() {
		// The receiver built here is registered only while the view is attached.
		this.filter = new IntentFilter();
		this.filter.addAction("com.zy.music.playaudioforward.action");
		this.filter.addAction("com.zy.music.playaudiobackward.action");
		this.filter.addAction("com.zy.music.Completion.action");
		this.musicReceiver = new MusicUpdateReceiver(this);
		this.playPauseButton = (ImageView) this.rootView
				.findViewById(R.id.music_playpause_button);
		this.prevButton = (ImageView) this.rootView
				.findViewById(R.id.music_prev_button);
		this.nextButton = (ImageView) this.rootView
				.findViewById(R.id.music_next_button);
		this.titleView = (TextView) this.rootView
				.findViewById(R.id.music_title_view);
		this.playPauseButton.setImageResource(R.drawable.music_confirm_bg);
		this.titleView.setText(this.getTrackTitle());
		this.playPauseButton.setOnClickListener(this);
		this.prevButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
	}

	/**
	 * 获得背景音乐名
	 */
	final String getTrackTitle() {
		String title;
		// currentAudio must be non-null here. The last four characters of the name are cut, so
		// "song.mp3" becomes "song". A name shorter than four characters makes substring throw. A
		// non-empty audio title replaces the trimmed name.
		if (AudioPlayService.currentAudio.getName() == null) {
			title = "";
		} else {
			title = AudioPlayService.currentAudio.getName();
			title = title.substring(0, title.length() - 4);
			if (!TextUtils.isEmpty(AudioPlayService.currentAudio.getAudioTitle())) {
				title = AudioPlayService.currentAudio.getAudioTitle();
			}
		}
		return title;
	}

	/**
	 * 背景音乐设置的点击监听
	 * 
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.music_playpause_button:

			// With no player, a play/pause tap does nothing.
			if (AudioPlayService.mediaPlayer != null) {

				// The icon changes at once from the isPlaying snapshot, without waiting for the
				// service to report back.
				if (AudioPlayService.isPlaying) {
					intent = new Intent(context, AudioPlayService.class);
					intent.setAction("pauseMusicPlay");
					context.startService(intent);
					playPauseButton.setImageResource(R.drawable.music_pause_bg);

				} else {
					intent = new Intent(context, AudioPlayService.class);
					intent.setAction("mediaStart");
					context.startService(intent);
					playPauseButton.setImageResource(R.drawable.music_confirm_bg);

					// The notice is started only on resume, not on pause.
					startNoticeService();
				}

			}

			break;
		case R.id.music_prev_button:
			intent = new Intent(context, AudioPlayService.class);
			intent.setAction("backAudio");
			context.startService(intent);
			playPauseButton.setImageResource(R.drawable.music_confirm_bg);
			break;
		case R.id.music_next_button:
			intent = new Intent(context, AudioPlayService.class);
			intent.setAction("nextAudio");
			context.startService(intent);
			playPauseButton.setImageResource(R.drawable.music_confirm_bg);
			break;
		}
	}

	/**
	 * 启动通知
	 * 
	 */
	private void startNoticeService() {
		Intent intent = new Intent(context, AudioPlayService.class);
		intent.setAction("startNotice");
		context.startService(intent);
	}

	/**
	 * 当view添加到window时
	 */
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with unregisterReceiver in onDetachedFromWindow. Unregistering a receiver that is
		// not registered throws, so attach and detach must stay balanced.
		this.context.registerReceiver(this.musicReceiver, this.filter);
	}

	/**
	 * 当view从window移除时
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.context.unregisterReceiver(this.musicReceiver);
	}
}
