/*
 * Builds the music player screen and drives playback through one MediaPlayer whose state lives in
 * static fields of AudioPlayService, so the queue, current song, index, position, mode and playing
 * flag outlive any one view. The constructor inflates the layout, binds widgets, reads the saved
 * mode and last song, shows them, attaches listeners and prepares the player, in that order.
 * Buttons and MediaPlayer callbacks route to the next, previous, random, in-order and replay
 * methods. These reset the player, load a path synchronously, usually start it and persist a
 * history timestamp. A Timer runs a SendMessageTask each second with positionHandler, and
 * PlayerHandler answers POSITION_MESSAGE by calling updateProgress.
 */
package com.zy.locker.view;

import static com.zy.locker.service.AudioPlayService.currentAudio;
import static com.zy.locker.service.AudioPlayService.currentGroup;
import static com.zy.locker.service.AudioPlayService.currentIndex;
import static com.zy.locker.service.AudioPlayService.currentTitle;
import static com.zy.locker.service.AudioPlayService.isPlaying;
import static com.zy.locker.service.AudioPlayService.mediaPlayer;
import static com.zy.locker.service.AudioPlayService.playList;
import static com.zy.locker.service.AudioPlayService.playMode;
import static com.zy.locker.service.AudioPlayService.position;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.activity.MusicFragment;
import com.zy.locker.database.LocalAudioDao;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.service.AudioPlayService;
import com.zy.locker.util.DateUtil;
import com.zy.locker.widget.MusicSoundSeekBar;

import java.util.ArrayList;
import java.util.Timer;

public class AudioPlayerView extends RelativeLayout
		implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		View.OnClickListener, MessageTimerOwner {

	/**
	 * Play modes, stored under the prefs key playSequence; switchPlayMode cycles 10 to 11 to 12 to
	 * 13 and back to 10.
	 */
	private static final int PLAY_MODE_ORDER = 10;
	private static final int PLAY_MODE_ORDER_REPEAT = 11;
	private static final int PLAY_MODE_RANDOM = 12;
	private static final int PLAY_MODE_SINGLE_REPEAT = 13;
	/**
	 * Values compared against getCollect() of the current song; 1 shows the collected icon, 0 the
	 * plain one.
	 */
	private static final int COLLECT = 1;
	private static final int UN_COLLECT = 0;
	/**
	 * Package-private so PlayerHandler can match the progress tick message.
	 */
	static final int POSITION_MESSAGE = 5003;

	private Context context;
	private LocalAudioDao audioDao;
	private LockerPrefs settings;
	private LayoutInflater inflater;
	private View rootView;
	private SeekBar progressSeekBar;
	private ImageView playPauseButton,nextButton,prevButton,modeButton,volumeButton;
	public ImageView coverPlayButton;
	private TextView artistText;
	private TextView titleText,durationText;
	/**
	 * Package-private members like this one are read or changed by ProgressSeekListener,
	 * VolumeSeekListener and VolumeHideTask.
	 */
	TextView positionText;
	public ImageView collectButton;
	MusicSoundSeekBar volumeSeekBar;
	/**
	 * True while the volume bar is shown; toggled by the volume button and cleared by
	 * VolumeHideTask.
	 */
	boolean volumeVisible = false;
	/**
	 * A PlayerHandler created in the constructor, so it is bound to the constructing thread's
	 * looper and updateProgress runs there rather than on the Timer thread.
	 */
	private Handler positionHandler;
	/**
	 * Posts and cancels hideVolumeTask; created with the view, so it runs tasks on the
	 * constructing thread's looper.
	 */
	Handler uiHandler = new Handler();
	private SendMessageTask progressTimer;
	/** Runs progressTimer; cancelled with it, so its thread ends. */
	private Timer progressClock;
	Runnable hideVolumeTask = new VolumeHideTask(this);
	AudioManager audioManager;

	public AudioPlayerView(Context context, ArrayList<AudioFileInfo> audioList) {
		super(context);

		this.context = context;
		// The shared queue is kept when a song is already playing, so opening the screen
		// mid-playback does not replace it; otherwise audioList becomes the queue.
		if (!isPlaying || null == playList || playList.size() == 0) {
			playList = audioList;
		}
		
		positionHandler = new PlayerHandler(this);
		audioDao = LocalAudioDao.getInstance(context);
		settings = LockerPrefs.getInstance(context);
		inflater = LayoutInflater.from(this.context);
		rootView = inflater.inflate(R.layout.music_layout, null);
		addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// Order matters: widgets must be bound before initVolume and updateDisplay use them,
		// restorePlayState must set playMode and currentTitle before updateDisplay picks the song,
		// and updateDisplay must set currentAudio and position before preparePlayer loads and
		// seeks.
		bindViews();
		initVolume();
		restorePlayState();
		updateDisplay();
		bindListeners();
		preparePlayer();

	}
	
	// 列表点击事件，更新控件参数
	public void playFromList(ArrayList<AudioFileInfo> audioList, int index, String groupName) {
		// The old ticker is stopped here; startProgressTimer restarts it only once the new song is
		// playing.
		stopProgressTimer();
		
		playList = audioList;
		currentAudio = playList.get(index);
		currentGroup = groupName;
		currentIndex = index;
		// Creates and prepares a player from the just-chosen currentAudio when none exists yet.
		if (mediaPlayer == null) {
			preparePlayer();
		}
		// pausePlayback flips the icon, clears isPlaying and ends the notice before the player is
		// reset and reloaded.
		pausePlayback();
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(currentAudio.getPath());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			// The file could not be loaded: the player stays paused and no history is kept.
			e.printStackTrace();
			return;
		}
		isPlaying = true;
		updateSongInfo();
		startProgressTimer();
		startNoticeService();
		// History is the current time in milliseconds as a string, saved with all other fields
		// through the DAO.
		currentAudio.setHistory(System.currentTimeMillis() + "");
		audioDao.updateAllAudioFields(currentAudio);
		MusicFragment.groupPage.showCurrentAudio(currentAudio);
	}

	// 读取播放设置
	private void restorePlayState() {
		// playHistory holds the path written by stopAndSave; it becomes currentTitle, which
		// updateDisplay matches against file paths.
		playMode = settings.getInt("playSequence", PLAY_MODE_ORDER);
		currentTitle = settings.getString("playHistory", null);
		currentGroup = settings.getString("playGroup", null);
	}
	
	// 初始化音量相关
	private void initVolume() {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The volume bar's range is the device's music-stream range, e.g. 0 to 15 when the stream
		// max is 15, and it starts at the current level.
		int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar.setMax(streamMaxVolume);
		volumeSeekBar.setProgress(streamVolume);
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
		// Hidden with INVISIBLE so it keeps its layout space.
		if (!volumeVisible) {
			volumeSeekBar.setVisibility(View.INVISIBLE);
		}
	}
	
	// 初始化视图
	private void bindViews() {
		progressSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_progress);	
		volumeSeekBar = (MusicSoundSeekBar) rootView.findViewById(R.id.player_volume_seek);
		volumeButton = (ImageView) rootView.findViewById(R.id.player_ibtn_volume);
		positionText = (TextView) rootView.findViewById(R.id.player_tv_position);
		durationText = (TextView) rootView.findViewById(R.id.player_tv_duration);
		titleText = (TextView) rootView.findViewById(R.id.player_song);
		artistText = (TextView) rootView.findViewById(R.id.player_singer);
		playPauseButton = (ImageView) rootView.findViewById(R.id.player_ibtn_play);
		nextButton = (ImageView) rootView.findViewById(R.id.player_ibtn_next);
		prevButton = (ImageView) rootView.findViewById(R.id.player_ibtn_prev);
		modeButton = (ImageView) rootView.findViewById(R.id.player_ibtn_sequence);
		collectButton=(ImageView) rootView.findViewById(R.id.player_ibtn_collect);
		coverPlayButton=(ImageView)rootView.findViewById(R.id.player_cover_play);		
	}
	
	// 更新视图和参数（马上就要显示播放进度）
	public void updateDisplay() {
		// Nothing to show without a queue; the widgets keep their layout defaults.
		if (null == playList || playList.size() == 0) {
			return;
		}
		// When idle, the song shown is the saved one found by path, else the first; its saved play
		// time becomes the position to resume from.
		if (!isPlaying) {
			if (currentTitle != null) {
				for (AudioFileInfo file : playList) {
					if (file.getPath().equals(currentTitle)) {
						currentAudio = file;
						break;
					}
				}
				// currentAudio is checked rather than a found flag, so a song already set in the
				// shared state is kept when the saved path is not in the queue.
				if (currentAudio == null) {
					currentAudio = playList.get(0);
				}
			} else {
				currentAudio = playList.get(0);
			}
			currentIndex = playList.indexOf(currentAudio);
			position = currentAudio.getPlayTime();
		} else {
			// While playing, the live player position is shown instead.
			position = mediaPlayer.getCurrentPosition();
		}
		positionText.setText(DateUtil.formatDuration(position));
		updateSongInfo();
		progressSeekBar.setProgress(position);
		// A mode outside 10 to 13 leaves the button image unchanged.
		switch (playMode) {
		case PLAY_MODE_ORDER:
			modeButton.setImageResource(R.drawable.sm_sequence);
			break;
			
		case PLAY_MODE_ORDER_REPEAT:
			modeButton.setImageResource(R.drawable.sm_sequence_repeat);
			break;
			
		case PLAY_MODE_RANDOM:
			modeButton.setImageResource(R.drawable.sm_random);
			break;
			
		case PLAY_MODE_SINGLE_REPEAT:
			modeButton.setImageResource(R.drawable.sm_repeat_once);
			break;
			
		}
	}
	
	// 准备音乐播放器
	private void preparePlayer() {
		// Needs a current song; with none, no player or listeners are set up.
		if (currentAudio == null) {
			return;
		}
		try {
			// A player is only created when idle and none exists, loading the current path and
			// seeking to the saved position; when already playing, only the ticker is restarted.
			if (!isPlaying) {
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.reset();
					mediaPlayer.setDataSource(currentAudio.getPath());
					mediaPlayer.prepare();
					mediaPlayer.seekTo(position);
				}
			} else {
				startProgressTimer();
			}
			// Listeners are attached on every call, so an existing shared player reports
			// completion and errors to this view.
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnPreparedListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		
	}

	/**
	 * Assumes the player already holds a prepared source; isPlaying is set before updateSongInfo
	 * so the pause icon is shown.
	 */
	private void startPlayback() {
		if (currentAudio == null || mediaPlayer == null) {
			return;
		}
		mediaPlayer.start();
		isPlaying = true;
		updateSongInfo();
		startProgressTimer();
		startNoticeService();
	}
	
	/**
	 * Works without a player too: the icon, flag, ticker and notice are still reset.
	 */
	private void pausePlayback() {
		playPauseButton.setImageResource(R.drawable.sm_play);
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		isPlaying = false;
		stopProgressTimer();
		stopNoticeService();
	}


	
	/**
	 * Releases the shared player and clears the queue and current song, so the next view created
	 * starts from the constructor's list and saved state.
	 */
	public void stopAndRelease() {
		playPauseButton.setImageResource(R.drawable.sm_play);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		playList = null;
		currentAudio = null;
		isPlaying = false;
		stopProgressTimer();
		stopNoticeService();
		MusicFragment.groupPage.refreshPlayState();
	}

	/**
	 * Both notice methods send an intent to AudioPlayService, with action startNotice or
	 * endNotice.
	 */
	private void startNoticeService() {
		Intent intent = new Intent(context, AudioPlayService.class);
		intent.setAction("startNotice");
		context.startService(intent);
	}
	
	private void stopNoticeService() {
		Intent intent = new Intent(context, AudioPlayService.class);
		intent.setAction("endNotice");
		context.startService(intent);
	}

	// 设置为播放按钮
	public void showPausedState() {
		// Only the icon and ticker change; the player and isPlaying are left as they are.
		playPauseButton.setImageResource(R.drawable.sm_play);
		stopProgressTimer();
	}
	
	// 设置为暂停按钮
	public void showPlayingState() {
		playPauseButton.setImageResource(R.drawable.sm_pause);
		startProgressTimer();
	}
	
	public void updatePlaylist(ArrayList<AudioFileInfo> playlist) {
		// Labels for the current song are refreshed first, then the queue is swapped and
		// currentAudio re-pointed.
		updateSongInfo();
		setPlaylist(playlist);
	}
		
	public void updateSongInfo() {
		if (currentAudio != null && progressSeekBar != null) {
			// The seek bar's max is the song duration, so bar progress and player position share
			// the same units.
			progressSeekBar.setMax(currentAudio.getDuration());
			durationText.setText(DateUtil.formatDuration(currentAudio.getDuration()));

			String songname = currentAudio.getName();
			// Drops the last four characters, e.g. song.mp3 shows as song; a non-empty audio title
			// replaces it.
			String name = songname.substring(0, songname.length() - 4);

			if (!TextUtils.isEmpty(currentAudio.getAudioTitle())) {
				name = currentAudio.getAudioTitle();
			}
			titleText.setText(name);
			artistText.setText(currentAudio.getArtist(context));
			
			if (!isPlaying) {
				playPauseButton.setImageResource(R.drawable.sm_play);
			} else {
				playPauseButton.setImageResource(R.drawable.sm_pause);
			}
			if (currentAudio.getCollect().intValue() == COLLECT) {
				collectButton.setImageResource(R.drawable.sm_collected);
			} else {
				collectButton.setImageResource(R.drawable.sm_collect);
			}
		}
	}
	
	/** Closes the row popup of the all-songs list, if one is open. */
	public void dismissPopups() {
		if (MusicFragment.songsPage != null && MusicFragment.songsPage.popupWindow != null) {
			MusicFragment.songsPage.popupWindow.dismiss();
		}
	}

	public void getPlayPosition() {
		if (mediaPlayer != null) {
			// Copies the player's position into the shared position; does nothing without a
			// player.
			position = mediaPlayer.getCurrentPosition();
		}
	}
	
	// 监听 进度条和播放控制
	private void bindListeners() {
		// This view handles every button through onClick's id switch.
		progressSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		playPauseButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		volumeButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		coverPlayButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cover and play buttons behave alike and test the player's own isPlaying, not the shared
		// flag.
		case R.id.player_cover_play:
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					pausePlayback();
				} else {
					startPlayback();
				}
				MusicFragment.groupPage.refreshPlayState();
			}
			break;
		case  R.id.player_ibtn_play:
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					pausePlayback();
				} else {
					startPlayback();
				}
				MusicFragment.groupPage.refreshPlayState();
			}
			break;
		case  R.id.player_ibtn_next:
			// In random mode both next and previous pick a random song.
			if (playMode != PLAY_MODE_RANDOM) {
				playNext();
			} else {
				playRandom();
			}
			break;
		case  R.id.player_ibtn_prev:
			if (playMode != PLAY_MODE_RANDOM) {
				playPrevious();
			} else {
				playRandom();
			}
			break;
		case  R.id.player_ibtn_sequence:
			switchPlayMode(playMode);
			break;	
		case  R.id.player_ibtn_volume:
			// Each press toggles; when shown, the bar reads the current stream volume and a single
			// pending hide is rescheduled 2000 ms ahead.
			volumeVisible = !volumeVisible;
			if (volumeVisible) {
				volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				volumeSeekBar.setVisibility(View.VISIBLE);
				uiHandler.removeCallbacks(hideVolumeTask);
				uiHandler.postDelayed(hideVolumeTask, 2000);
			} else {
				volumeSeekBar.setVisibility(View.INVISIBLE);
			}
			break;
		case  R.id.player_ibtn_collect:
			if (currentAudio != null) {
				// Flips between 1 and 0, saves the song, mirrors the flag into
				// MusicFragment.audioList and tells groupPage.
				if (currentAudio.getCollect().intValue() == COLLECT) {
					collectButton.setImageResource(R.drawable.sm_collect);
					currentAudio.setCollect(UN_COLLECT);
					audioDao.updateAllAudioFields(currentAudio);
					setAudioCollect(UN_COLLECT);
					currentAudio.setCollect(UN_COLLECT);
				} else {
					collectButton.setImageResource(R.drawable.sm_collected);
					currentAudio.setCollect(COLLECT);
					audioDao.updateAllAudioFields(currentAudio);
					setAudioCollect(COLLECT);
					currentAudio.setCollect(COLLECT);
				}
				MusicFragment.groupPage.updateCollect(currentAudio);
			}
			break;
		default:
			break;
		}
	}
	private void setAudioCollect(int collect) {
		// Finds the song in MusicFragment.audioList by path, sets its flag, refreshes
		// LetterIndexLayout and stops at the first match; does nothing without a list.
		if (MusicFragment.audioList == null) {
			return;
		}
		for (int i = 0; i < MusicFragment.audioList.size(); i++) {
			if (currentAudio.getPath().equals(MusicFragment.audioList.get(i).getPath())) {
				MusicFragment.audioList.get(i).setCollect(collect);
				LetterIndexLayout.refreshList();
				break;
			}
		}
		
	}
	
	// 更新分类信息，如果滚动分类的时候也会有收藏操作，要判断是否是当前音乐
	public void updateCollectState(String path, Integer collect) {
		// Only the current song's button changes; calls for other paths are ignored.
		if (currentAudio != null && currentAudio.getPath().equals(path)) {
			if (collect.intValue() == COLLECT) {
				collectButton.setImageResource(R.drawable.sm_collected);
			} else {
				collectButton.setImageResource(R.drawable.sm_collect);
			}
			currentAudio.setCollect(collect);
		}
	}

	// 上一首
	private void playPrevious() {
		if (mediaPlayer != null) {
			// Any playing song is paused first so isPlaying and the notice are cleared before the
			// reset.
			stopProgressTimer();
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playPauseButton.setImageResource(R.drawable.sm_play);
				isPlaying = false;
				stopNoticeService();
			}
			mediaPlayer.reset();
			// With an empty queue the player stays reset and idle.
			if (null == playList || playList.size() == 0) {
				return;
			}
			// Steps back from the current song's index and wraps: in a queue of 5, index 0 gives
			// -1 and becomes 4; a song not in the queue gives -2 and also becomes the last.
			currentIndex = playList.indexOf(currentAudio) - 1;
			if (currentIndex < 0) {
				currentIndex = playList.size() - 1;
			}
			currentAudio = playList.get(currentIndex);
			position = 0;
			try {
				mediaPlayer.setDataSource(currentAudio.getPath());
				mediaPlayer.prepare();
				startPlayback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The history and groupPage update run even when loading failed above.
			currentAudio.setHistory(System.currentTimeMillis() + "");
			audioDao.updateAllAudioFields(currentAudio);
			MusicFragment.groupPage.showCurrentAudio(currentAudio);
		}
	}

	// 下一首
	private void playNext() {
		if (mediaPlayer != null) {
			stopProgressTimer();
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playPauseButton.setImageResource(R.drawable.sm_play);
				isPlaying = false;
				stopNoticeService();
			}
			mediaPlayer.reset();
			if (null == playList || playList.size() == 0) {
				return;
			}
			// Wraps forward: in a queue of 5, index 4 gives 5 and becomes 0; a song not in the
			// queue gives 0.
			currentIndex = playList.indexOf(currentAudio) + 1;
			if (currentIndex >= playList.size()) {
				currentIndex = 0;
			}
			currentAudio = playList.get(currentIndex);
			position = 0;
			try {
				mediaPlayer.setDataSource(currentAudio.getPath());
				mediaPlayer.prepare();
				startPlayback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			currentAudio.setHistory(System.currentTimeMillis() + "");
			audioDao.updateAllAudioFields(currentAudio);
			MusicFragment.groupPage.showCurrentAudio(currentAudio);
		}
	}

	
	// 切换模式
	private void switchPlayMode(int modeNow) {
		// Advances one step in the cycle and updates the icon; the new mode is written to prefs
		// only by stopAndSave.
		switch (modeNow) {
		case PLAY_MODE_ORDER:
			playMode = PLAY_MODE_ORDER_REPEAT;
			modeButton.setImageResource(R.drawable.sm_sequence_repeat);
			break;
			
		case PLAY_MODE_ORDER_REPEAT:
			playMode = PLAY_MODE_RANDOM;
			modeButton.setImageResource(R.drawable.sm_random);
			break;
			
		case PLAY_MODE_RANDOM:
			playMode = PLAY_MODE_SINGLE_REPEAT;
			modeButton.setImageResource(R.drawable.sm_repeat_once);
			break;
			
		case PLAY_MODE_SINGLE_REPEAT:
			playMode = PLAY_MODE_ORDER;
			modeButton.setImageResource(R.drawable.sm_sequence);		
			break;
			
		}
	}


	// 进度条的定时器，每秒发送更新消息
	public synchronized  void stopProgressTimer() {
		// Cancels both the task and its Timer, so the Timer's thread ends; synchronized with
		// startProgressTimer so the pair is replaced as a unit.
		try {
			if (progressTimer != null) {
				progressTimer.cancel();
				progressTimer = null;
			}
			if (progressClock != null) {
				progressClock.cancel();
				progressClock = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void startProgressTimer() {
		// Stopping first leaves at most one ticker, so the null check below always passes; the
		// first run is at once, then every 1000 ms.
		stopProgressTimer();
		if (progressTimer == null) {
			// The task is given positionHandler and POSITION_MESSAGE, which PlayerHandler maps to
			// updateProgress.
			progressTimer = new SendMessageTask(this, positionHandler, POSITION_MESSAGE);
			progressClock = new Timer();
			progressClock.schedule(progressTimer, 0, 1000);
		}
	}
	
	final synchronized void updateProgress() {
		if(mediaPlayer != null){
			// setProgress also reaches ProgressSeekListener.onProgressChanged, which writes the
			// same value back to position.
			position = mediaPlayer.getCurrentPosition();
			if(progressSeekBar != null){
				progressSeekBar.setProgress(position);
				positionText.setText(DateUtil.formatDuration(position));
			}
		}
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if(mediaPlayer != null){
			stopProgressTimer();
			mediaPlayer.reset();
			// Resets and moves on to the next song; returning true keeps MediaPlayer from also
			// calling onCompletion, which would skip one more song.
			playInOrder();
		}
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// ORDER stops after the last song, ORDER_REPEAT keeps wrapping around, RANDOM picks any
		// song, SINGLE_REPEAT replays.
		switch (playMode) {
		case PLAY_MODE_ORDER:
			playNextSong();
			break;
			
		case PLAY_MODE_ORDER_REPEAT:
			playInOrder();
			break;
			
		case PLAY_MODE_RANDOM:
			playRandom();
			break;
			
		case PLAY_MODE_SINGLE_REPEAT:		
			replayCurrent();
			break;
			
		}
		// The completion broadcast goes out after the chosen mode has set up the next song.
		Intent intent = new Intent();
		intent.setAction("com.zy.music.Completion.action");
		context.sendBroadcast(intent);
	}

	// 播放下一首，到末尾后回到第一首继续播放
	private void playInOrder() {
		// Same steps as playNext; also used by onError, so after a failed song playback carries on
		// with the next one whatever the mode.
		if (mediaPlayer != null) {
			stopProgressTimer();
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playPauseButton.setImageResource(R.drawable.sm_play);
				isPlaying = false;
				stopNoticeService();
			}
			mediaPlayer.reset();
			if (null != playList && playList.size() != 0 && mediaPlayer != null) {
				if (playList == null || playList.size() == 0) {
					return;
				}
				currentIndex = playList.indexOf(currentAudio) + 1;
				if (currentIndex >= playList.size()) {
					currentIndex = 0;
				}
				currentAudio = playList.get(currentIndex);
				position = 0;
				try {
					mediaPlayer.setDataSource(currentAudio.getPath());
					mediaPlayer.prepare();
					startPlayback();
				} catch (Exception e) {
					e.printStackTrace();
				}
				currentAudio.setHistory(System.currentTimeMillis() + "");
				audioDao.updateAllAudioFields(currentAudio);
				MusicFragment.groupPage.showCurrentAudio(currentAudio);
			}
		}
	}

	// 播放下一首，到末尾后回到第一首并停止
	private void playNextSong() {
		if (mediaPlayer != null) {
			stopProgressTimer();
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playPauseButton.setImageResource(R.drawable.sm_play);
				isPlaying = false;
				stopNoticeService();
			}
			mediaPlayer.reset();
			if (null == playList || playList.size() == 0) {
				return;
			}
			// Past the end, the first song is loaded and prepared but not started, leaving the
			// player paused at the head of the queue with no history written; e.g. finishing index
			// 4 of 5 gives 5, which becomes 0.
			currentIndex = playList.indexOf(currentAudio) + 1;
			if (currentIndex >= playList.size()) {
				currentIndex = 0;
				currentAudio = playList.get(0);
				position = 0;
				try {
					mediaPlayer.setDataSource(currentAudio.getPath());
					mediaPlayer.prepare();
					playPauseButton.setImageResource(R.drawable.sm_play);
					isPlaying = false;
					stopNoticeService();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				currentAudio = playList.get(currentIndex);
				position = 0;
				try {
					mediaPlayer.setDataSource(currentAudio.getPath());
					mediaPlayer.prepare();
					startPlayback();
				} catch (Exception e) {
					e.printStackTrace();
				}
				currentAudio.setHistory(System.currentTimeMillis() + "");
				audioDao.updateAllAudioFields(currentAudio);
				MusicFragment.groupPage.showCurrentAudio(currentAudio);
			}
		}
	}

	private void playRandom() {
		if (mediaPlayer != null) {
			stopProgressTimer();
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				playPauseButton.setImageResource(R.drawable.sm_play);
				isPlaying = false;
				stopNoticeService();
			}
			mediaPlayer.reset();
			if (null == playList || playList.size() == 0) {
				return;
			}
			// Math.random() is in [0, 1), so the index is 0 to size-1; e.g. 0.73 with 5 songs
			// gives 3. The current song can be picked again.
			currentIndex = (int) (Math.random() * playList.size());
			currentAudio = playList.get(currentIndex);
			position = 0;
			try {
				mediaPlayer.setDataSource(currentAudio.getPath());
				mediaPlayer.prepare();
				startPlayback();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			currentAudio.setHistory(System.currentTimeMillis() + "");
			audioDao.updateAllAudioFields(currentAudio);
			MusicFragment.groupPage.showCurrentAudio(currentAudio);
		}
	}
	private void replayCurrent() {
		// Reloads the same path from the start instead of seeking; expects a player and a current
		// song, as onCompletion has.
		position = 0;
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(currentAudio.getPath());
			mediaPlayer.prepare();
			startPlayback();
		} catch (Exception e) {
			e.printStackTrace();
		}
		currentAudio.setHistory(System.currentTimeMillis() + "");
		audioDao.updateAllAudioFields(currentAudio);
		MusicFragment.groupPage.showCurrentAudio(currentAudio);
	}
	
	// 保存播放设置，未在播放时释放播放器
	public void stopAndSave() {
		// Mode and group are always saved; the path as playHistory and the position are saved, and
		// the player released, only when idle, so a playing song keeps going in the shared state.
		settings.putInt("playSequence", playMode);
		settings.putString("playGroup", currentGroup);
		if (!isPlaying && currentAudio != null) {
			settings.putString("playHistory", currentAudio.getPath());
			currentAudio.setPlayTime(position);
			audioDao.updateAllAudioFields(currentAudio);
			MusicFragment.clearInstance();
			stopAndRelease();
		}
	}
	
	public void setPlaylist(ArrayList<AudioFileInfo> audioList) {
		playList = audioList;
		// Re-points currentAudio to the new list's object with the same path, so later indexOf
		// lookups in next and previous find it; with no match currentAudio and currentIndex stay
		// unchanged.
		if (currentAudio != null) {
			for (int i = 0; i < playList.size(); i++) {
				if (currentAudio.getPath().equals(playList.get(i).getPath())) {
					currentAudio = playList.get(i);
					currentIndex = i;
					break;
				}
			}
		} else {
			// With no current song, the first one is selected, its saved time shown and the player
			// prepared from it.
			if (playList == null || playList.size() == 0) {
				return;
			}
			currentAudio = playList.get(0);
			position = currentAudio.getPlayTime();
			updateSongInfo();
			positionText.setText(DateUtil.formatDuration(position));
			progressSeekBar.setProgress(position);
			preparePlayer();
		}
	}
}
