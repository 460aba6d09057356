package com.zy.locker.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.locker.stubserver.StubServer;
import com.zy.locker.R;
import com.zy.locker.activity.MainActivity;
import com.zy.locker.activity.MusicFragment;
import com.zy.locker.database.AudioGroupDao;
import com.zy.locker.database.LocalAudioDao;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.scan.AudioScanTask;
import com.zy.locker.scan.ScanUtils;
import com.zy.locker.service.AudioPlayService;
import com.zy.locker.stubmedia.MediaAudioProvider;
import com.zy.locker.view.LetterIndexLayout;
import com.zy.locker.view.MusicPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The music tab: scan, all-songs list, player, playlists, the play service and its notification. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private MainActivity activity;
	private AudioPlayService service;
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		for (String[] f : new String[][] { { "database.LocalAudioDao", "instance" }, { "database.AudioFileDao", "INSTANCE" },
				{ "database.AudioGroupDao", "instance" }, { "database.LockerPrefs", "instance" } }) {
			Field field = Class.forName("com.zy.locker." + f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		AudioPlayService.mediaPlayer = null;
		AudioPlayService.currentAudio = null;
		AudioPlayService.playList = null;
		AudioPlayService.isPlaying = false;
		AudioPlayService.playMode = 10;
		MusicFragment.audioList.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaAudioProvider.class, "media");
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(61000, 0));
		// MainActivity's calendar page fetches weather: keep it on this machine.
		server = StubServer.start(0);
		System.setProperty("locker.server", server.getUrl());
	}

	@After
	public void tearDown() {
		server.stop();
		if (MusicFragment.audioPage != null) {
			MusicFragment.audioPage.stopProgressTimer();
		}
	}

	@Test
	public void scanListsTheAudioFilesAToZ() throws Exception {
		mp3("Music/c.mp3", 61, "Cherry", "Ann"); // tagged
		mp3("Music/apple.mp3", 62, null, null);
		wav("Music/sub/香蕉.wav", 61);
		mp3("Music/short.mp3", 20, null, null); // under a minute: not kept
		start();
		scan();
		assertEquals(Arrays.asList("apple", "Cherry", "香蕉"), titles());
		ListView list = (ListView) view(R.id.listview);
		AudioFileInfo apple = (AudioFileInfo) list.getAdapter().getItem(0), cherry = (AudioFileInfo) list.getAdapter().getItem(1);
		assertEquals(62000, apple.getDuration(), 100);
		assertEquals(61000, cherry.getDuration(), 100);
		assertEquals("未知艺术家", apple.getArtist(app));
		assertEquals("Ann", cherry.getArtist(app));
		assertEquals("添加3首歌曲", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(R.id.text_empty).getVisibility());
		assertEquals("apple", text(R.id.player_song));
	}

	@Test
	public void aScanWithoutAPathScansTheWholeStorage() throws Exception {
		wav("Music/apple.wav", 61);
		start();
		ScanUtils.startScan(activity, 0, "");
		awaitScan();
		assertEquals(1, LocalAudioDao.getInstance(app).getAllAudios().size());
	}

	@Test
	public void overlappingScanPathsKeepEachSongOnce() throws Exception {
		wav("Music/apple.wav", 61);
		start();
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		ScanUtils.startScan(activity, 0, root + "," + root + "/Music");
		awaitScan();
		assertEquals(1, LocalAudioDao.getInstance(app).getAllAudios().size());
	}

	@Test
	public void aRescanThatCannotReadTheMediaStoreKeepsTheSongs() throws Exception {
		scannedSongs();
		Robolectric.setupContentProvider(DeniedMedia.class, "media");
		scan();
		assertEquals(3, LocalAudioDao.getInstance(app).getAllAudios().size());
	}

	/** The phone's media store without the right to read it. */
	public static class DeniedMedia extends MediaAudioProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			throw new SecurityException("no storage permission");
		}
	}

	@Test
	public void scanOfStorageWithoutAudioShowsTheEmptyView() throws Exception {
		start();
		scan();
		assertEquals("扫描完毕", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, view(R.id.text_empty).getVisibility());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		view(R.id.media_scan).performClick();
		assertEquals("没有SD卡", ShadowToast.getTextOfLatestToast());
		assertEquals(null, view(R.id.media_scan).getAnimation());
	}

	@Test
	public void tapPlaysTheSongAndThePlayerShowsTitleAndProgress() throws Exception {
		scannedSongs();
		tapSong(1);
		assertTrue(AudioPlayService.mediaPlayer.isPlaying());
		assertEquals("Cherry", text(R.id.player_song));
		assertEquals("01:01", text(R.id.player_tv_duration));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		for (int i = 0; i < 60 && !"00:02".equals(text(R.id.player_tv_position)); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("00:02", text(R.id.player_tv_position));
	}

	@Test
	public void nextAndPreviousFollowThePlayMode() throws Exception {
		scannedSongs();
		tapSong(0);
		view(R.id.player_ibtn_next).performClick();
		assertEquals("Cherry", text(R.id.player_song));
		view(R.id.player_ibtn_prev).performClick();
		view(R.id.player_ibtn_prev).performClick(); // wraps to the last song
		assertEquals("香蕉", text(R.id.player_song));
		// an error moves on by one song only
		shadowOf(AudioPlayService.mediaPlayer).invokeErrorListener(1, 0);
		assertEquals("apple", AudioPlayService.currentAudio.getAudioTitle());

		view(R.id.player_ibtn_prev).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62)); // the last song ends; order: stop there
		assertEquals("apple", AudioPlayService.currentAudio.getAudioTitle());
		assertFalse(AudioPlayService.isPlaying);

		view(R.id.player_ibtn_prev).performClick();
		view(R.id.player_ibtn_sequence).performClick(); // order repeat: on to the first song
		MusicFragment.audioPage.onCompletion(AudioPlayService.mediaPlayer);
		assertEquals("apple", AudioPlayService.currentAudio.getAudioTitle());
		assertTrue(AudioPlayService.isPlaying);

		view(R.id.player_ibtn_sequence).performClick();
		view(R.id.player_ibtn_sequence).performClick(); // single song repeat
		tapSong(1);
		MusicFragment.audioPage.onCompletion(AudioPlayService.mediaPlayer);
		assertEquals("Cherry", AudioPlayService.currentAudio.getAudioTitle());
		assertTrue(AudioPlayService.mediaPlayer.isPlaying());
	}

	@Test
	public void letterBarJumpsToTheFirstSongOfALetter() throws Exception {
		wav("Music/1st.wav", 61);
		wav("Music/apple.wav", 61);
		wav("Music/香蕉.wav", 61);
		start();
		scan();
		View bar = view(R.id.letter_list);
		touch(bar, 24); // X
		assertEquals(2, firstShown());
		assertEquals("X", text(R.id.letter_hint));
		touch(bar, 0); // "#": names that start with no letter
		assertEquals(0, firstShown());
	}

	@Test
	public void newPlaylistGetsASongAndPlaysIt() throws Exception {
		scannedSongs();
		view(R.id.add_group_btn).performClick();
		AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) nameDialog.findViewById(R.id.name_input)).setText("跑步");
		nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, AudioGroupDao.getInstance(app).getAllGroups().size());

		View row = listRow(1);
		row.findViewById(R.id.img_info).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.tv_add).performClick();
		Dialog addDialog = ShadowDialog.getLatestDialog();
		ListView targets = (ListView) addDialog.findViewById(R.id.actionlist_listview);
		assertEquals("跑步", targets.getAdapter().getItem(2));
		targets.performItemClick(null, 2, 2);
		assertEquals("Cherry", LocalAudioDao.getInstance(app).getAudiosByGroup("跑步").get(0).getAudioTitle());

		ExpandableListView groups = (ExpandableListView) view(R.id.group_listview);
		assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(2));
		View header = groups.getExpandableListAdapter().getGroupView(2, false, null, groups);
		header.findViewById(R.id.iv_more).performClick();
		ListView actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.actionlist_listview);
		actions.performItemClick(null, 0, 0); // 播放列表
		assertEquals("跑步", AudioPlayService.currentGroup);
		assertEquals("Cherry", text(R.id.player_song));
		assertTrue(AudioPlayService.isPlaying);
	}

	@Test
	public void favouritesAndRecentFill() throws Exception {
		scannedSongs();
		tapSong(0);
		listRow(1).findViewById(R.id.iv_heart).performClick();
		assertEquals("已收藏到我的最爱", ShadowToast.getTextOfLatestToast());
		LocalAudioDao dao = LocalAudioDao.getInstance(app);
		assertEquals("apple", dao.getHistoryAudios().get(0).getAudioTitle());
		assertEquals("Cherry", dao.getCollectAudios().get(0).getAudioTitle());
		ExpandableListView groups = (ExpandableListView) view(R.id.group_listview);
		assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0)); // 最近播放
		assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(1)); // 我的最爱
	}

	@Test
	public void deletingThePlayingSongOfAnotherListMovesToItsNextSong() throws Exception {
		wav("Music/banana.wav", 61);
		scannedSongs(); // apple, banana, Cherry, 香蕉
		for (int row : new int[] { 0, 2, 3 }) {
			listRow(row).findViewById(R.id.iv_heart).performClick();
		}
		ExpandableListView groups = (ExpandableListView) view(R.id.group_listview);
		groups.getExpandableListAdapter().getGroupView(1, false, null, groups).findViewById(R.id.iv_more).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.actionlist_listview)).performItemClick(null, 0, 0);
		view(R.id.player_ibtn_next).performClick(); // 我的最爱: apple, Cherry, 香蕉
		assertEquals("Cherry", AudioPlayService.currentAudio.getAudioTitle());

		listRow(2).findViewById(R.id.img_info).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_delete).performClick();
		runStartedServices();
		assertEquals("香蕉", AudioPlayService.currentAudio.getAudioTitle());
	}

	@Test
	public void notificationPauseAndACallPauseTheMusic() throws Exception {
		scannedSongs();
		tapSong(0);
		runStartedServices();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(4532);
		View shown = n.contentView.apply(activity, new FrameLayout(activity));
		assertEquals("apple", ((TextView) shown.findViewById(R.id.textView_title_notification_music)).getText().toString());
		shown.findViewById(R.id.layout_play_notification_music).performClick();
		runStartedServices();
		assertFalse(AudioPlayService.mediaPlayer.isPlaying());

		service.onStartCommand(new Intent("NoticeCtr"), 0, 2); // play again
		assertTrue(AudioPlayService.mediaPlayer.isPlaying());
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(AudioPlayService.mediaPlayer.isPlaying());
		assertEquals(AudioPlayService.currentAudio.getPath(), LockerPrefs.getInstance(app).getString("playHistory", null));
	}

	@Test
	public void lockScreenMiniPlayerShowsTheSongAndSkips() throws Exception {
		scannedSongs();
		tapSong(0);
		runStartedServices();
		MusicPlayerView mini = new MusicPlayerView(activity);
		((ViewGroup) activity.getWindow().getDecorView()).addView(mini);
		TextView title = (TextView) mini.findViewById(R.id.music_title_view);
		assertEquals("apple", title.getText().toString());
		mini.findViewById(R.id.music_next_button).performClick();
		runStartedServices();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cherry", title.getText().toString());
	}

	// ---- helpers

	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.rb_mainsettings).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void scannedSongs() throws Exception {
		wav("Music/Cherry.wav", 61);
		wav("Music/apple.wav", 61);
		wav("Music/香蕉.wav", 61);
		start();
		scan();
	}

	private void scan() throws Exception {
		view(R.id.media_scan).performClick();
		awaitScan();
	}

	private void awaitScan() throws Exception {
		for (int i = 0; i < 400 && !AudioScanTask.finished; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tapSong(int position) {
		ListView list = (ListView) view(R.id.listview);
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View listRow(int position) {
		ListView list = (ListView) view(R.id.listview);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private void runStartedServices() {
		if (service == null) {
			service = Robolectric.buildService(AudioPlayService.class).create().get();
		}
		Intent intent;
		int id = 1;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			service.onStartCommand(intent, 0, id++);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(View bar, int letterIndex) {
		bar.measure(View.MeasureSpec.makeMeasureSpec(28, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 28, 540);
		float y = 540f * (letterIndex + 0.5f) / 27;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
	}

	/** The first song the list shows when one row fits. */
	private int firstShown() {
		ListView list = (ListView) view(R.id.listview);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 60);
		return list.getFirstVisiblePosition();
	}

	private List<String> titles() {
		ListView list = (ListView) view(R.id.listview);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((AudioFileInfo) list.getAdapter().getItem(i)).getAudioTitle());
		}
		return titles;
	}

	private View view(int id) {
		return MusicFragment.getInstance().getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * A mono MP3 of silent 32 kbit/s frames at 44.1 kHz (1152 samples, 104 bytes each), with an
	 * ID3v1 tag when a title is given.
	 */
	private static void mp3(String path, int seconds, String title, String artist) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		int frames = seconds * 44100 / 1152;
		ByteBuffer b = ByteBuffer.allocate(frames * 104 + 128);
		for (int i = 0; i < frames; i++) {
			b.put(new byte[] { (byte) 0xFF, (byte) 0xFB, 0x10, (byte) 0xC0 }).position(b.position() + 100);
		}
		if (title != null) {
			b.put("TAG".getBytes()).put(Arrays.copyOf(title.getBytes(), 30)).put(Arrays.copyOf(artist.getBytes(), 30))
					.position(b.position() + 64).put((byte) 255);
		}
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(b.array(), 0, b.position());
		}
	}

	/** A mono 8-bit WAV of the given length at 1000 samples per second. */
	private static void wav(String path, int seconds) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		int n = 1000 * seconds;
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(1000).putInt(1000).putShort((short) 1).putShort((short) 8)
				.put("data".getBytes()).putInt(n);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(b.array());
		}
	}
}
