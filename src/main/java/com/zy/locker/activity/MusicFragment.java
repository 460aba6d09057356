/*
 * Shows the music screen as a three-page ViewPager and keeps static lists of songs that other
 * classes read. On creation it reads the saved play group into AudioPlayService.currentGroup.
 * loadAudioList then fills audioList and, for a named group, recentList. bindViews builds the
 * pages and gives audioPage whichever list was chosen, so these three steps must run in that
 * order. A MusicEventReceiver is registered in onCreateView and unregistered in onDestroyView. It
 * reports scan results and playback changes back to this fragment and its pages. The scan button
 * spins until the scan broadcast arrives, or until startScan reports that no scan began.
 */
package com.zy.locker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.database.LocalAudioDao;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.dialog.ActionListDialog;
import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.scan.AudioScanTask;
import com.zy.locker.scan.ScanUtils;
import com.zy.locker.service.AudioPlayService;
import com.zy.locker.view.AudioGroupLayout;
import com.zy.locker.view.LetterIndexLayout;
import com.zy.locker.view.AudioPlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts three pages in a ViewPager, in this order: songsPage at 0, audioPage at 1 and
 * groupPage at 2. The tab, list and page fields are static so that MusicEventReceiver and other
 * classes can reach them.
 */
public class MusicFragment extends Fragment implements OnPageChangeListener, OnClickListener {

	/**
	 * ViewPager的头部默认选中的下标
	 */
	private static final int DEFAULT_PAGER_INDEX = 1;

	/**
	 * Also used as the offscreen page limit. Because it equals the page count, every page stays
	 * alive while the user swipes.
	 */
	private static final int TAB_HEADER_COUNT = 3;

	/**
	 * Set in onCreateView and reset only by clearInstance, so it may be null before the view is
	 * created.
	 */
	public static MusicFragment instance;

	private View rootView;
	public static ViewPager viewPager;
	private MusicPagerAdapter pagerAdapter;
	private Context context;

	private TextView tabFirst;
	private TextView tabSecond;
	private TextView tabThird;
	/**
	 * Refilled in place by loadAudioList with clear and addAll, so anyone holding this same list
	 * object sees the new contents.
	 */
	public static ArrayList<AudioFileInfo> audioList = new ArrayList<AudioFileInfo>();// 所有歌曲
	public static ArrayList<AudioFileInfo> recentList = new ArrayList<AudioFileInfo>();// 当前播放列表歌曲
	List<View> pages;

	Button scanButton;
	private IntentFilter actionFilter;
	/**
	 * True after loadAudioList unless a named play group filled recentList; bindViews reads it to
	 * pick the list for audioPage.
	 */
	private boolean useAudioList = true;
	private BroadcastReceiver scanReceiver;

	public static MusicFragment getInstance() {
		return instance;
	}

	public static AudioPlayerView audioPage;
	public static AudioGroupLayout groupPage;
	public static LetterIndexLayout songsPage;

	/** Shows the all-songs page, whose empty text offers a scan. */
	public static void showEmptyView() {
		// Does nothing before bindViews has found the pager.
		if (viewPager != null) {
			viewPager.setCurrentItem(0);
		}
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_com_zy_locker_music,
				container, false);
		// The receiver is registered here and unregistered in onDestroyView, so each view creation
		// must be paired with one destroy.
		instance = this;
		context = getActivity();
		initScanReceiver();
		context.registerReceiver(scanReceiver, actionFilter);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must come before loadAudioList, which branches on currentGroup; a missing preference
		// leaves it null.
		AudioPlayService.currentGroup = LockerPrefs.getInstance(context)
				.getString("playGroup", null);
		loadAudioList();
		bindViews();
		loadAudioAsync();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (audioPage != null) {
			// stopAndSave runs only if bindViews built the page.
			audioPage.stopAndSave();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		context.unregisterReceiver(scanReceiver);
	}

	/**
	 * Always reloads every song into audioList. When currentGroup is null or "locationMusicGroup",
	 * it stops there: recentList keeps its old contents and useAudioList stays true. Any other
	 * group name fills recentList from the matching query and sets useAudioList to false.
	 */
	final void loadAudioList() {
		final LocalAudioDao dao = LocalAudioDao.getInstance(context);
		// 先获取所有歌曲
		audioList.clear();
		audioList.addAll(dao.getAllAudios());
		useAudioList = true;
		// 再获取当前播放列表歌曲
		if (AudioPlayService.currentGroup == null) {
			return;
		}
		if ("locationMusicGroup".equals(AudioPlayService.currentGroup)) {
			return;
		}
		// Two fixed names select the history query and the favourites query; any other name is
		// passed to getAudiosByGroup as a user group.
		if ("最近播放".equals(AudioPlayService.currentGroup)) {

			recentList.clear();
			recentList.addAll(dao.getHistoryAudios());
			useAudioList = false;
		} else if ("我的最爱"
				.equals(AudioPlayService.currentGroup)) {
			recentList.clear();
			recentList.addAll(dao.getCollectAudios());
			useAudioList = false;
		} else {
			recentList.clear();
			recentList.addAll(dao.getAudiosByGroup(AudioPlayService.currentGroup));
			useAudioList = false;
		}
	}

	public void loadAudioAsync() {
		// Nothing is loaded here. A callback is registered with ActionListDialog, so later list
		// changes call loadAudioList again.
		ActionListDialog.setListChangedListener(new MusicLoadCallback(this));
	}

	/**
	 * 添加TabHeader以及初始化ViewPager
	 */
	private void bindViews() {
		tabFirst = (TextView) rootView.findViewById(R.id.tab_first);
		tabSecond = (TextView) rootView.findViewById(R.id.tab_second);
		tabThird = (TextView) rootView.findViewById(R.id.tab_third);
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		scanButton = (Button) rootView.findViewById(R.id.media_scan);
		pages = new ArrayList<View>();
		pagerAdapter = new MusicPagerAdapter(this);
		// 使用加载的列表构造audioPage对象
		if (useAudioList) {
			audioPage = new AudioPlayerView(context, audioList);
		} else {
			audioPage = new AudioPlayerView(context, recentList);
		}
		songsPage = new LetterIndexLayout(context);
		groupPage = new AudioGroupLayout(context);
		// The order here fixes the page indexes that the tabs, showEmptyView and onPageSelected
		// rely on: songs is 0, player is 1, groups is 2.
		pages.add(songsPage);
		pages.add(audioPage);
		pages.add(groupPage);
		viewPager.setAdapter(pagerAdapter);
		// 默认打开播放界面
		viewPager.setCurrentItem(DEFAULT_PAGER_INDEX);

		viewPager.setOffscreenPageLimit(TAB_HEADER_COUNT);
		// The tab colours are set by hand because the listener is only attached below and receives
		// no event for this initial page.
		updateTabColors(DEFAULT_PAGER_INDEX);
		viewPager.setOnPageChangeListener(this);
		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		tabThird.setOnClickListener(this);
		scanButton.setOnClickListener(this);
	}

	private void initScanReceiver() {
		actionFilter = new IntentFilter();
		actionFilter.addAction("com.zy.local.scan.action");
		actionFilter.addAction("com.zy.music.pause.action");
		actionFilter.addAction("com.zy.music.start.action");
		actionFilter.addAction("com.zy.music.playaudiobackward.action");
		actionFilter.addAction("com.zy.music.playaudioforward.action");
		actionFilter.addAction("com.zy.music.release.action");
		actionFilter.addAction("com.zy.music.onError.action");
		actionFilter.addAction("com.zy.music.Completion.action");
		actionFilter.addAction("com.zy.music.stop.action");
		actionFilter.addAction("com.zy.music.deleteAudioItem.action");
		// All ten actions listed above must stay in step with the branches in
		// MusicEventReceiver.onReceive.
		actionFilter.setPriority(Integer.MAX_VALUE);
		scanReceiver = new MusicEventReceiver(this);
	}

	public void handleScanResult(Intent intent) {
		// A missing "newAudio" extra counts as 0. With 0, the fragment shows the "扫描完毕" toast and
		// reloads. Otherwise it reloads, passes audioList to the player, refreshes the letter list
		// and reports the count; for example, 5 gives "添加5首歌曲". Both paths end by updating the
		// empty view.
		int newAudio = intent.getIntExtra("newAudio", 0);
		if (newAudio == 0) {
			Toast.makeText(context, "扫描完毕", Toast.LENGTH_SHORT).show();
			loadAudioList();
		} else {
			loadAudioList();

			if (audioPage != null) {
				audioPage.setPlaylist(audioList);
			}
			if (songsPage != null) {
				LetterIndexLayout.refreshList();
			}
			Toast.makeText(context, "添加" + newAudio + "首歌曲", Toast.LENGTH_SHORT)
					.show();
		}
		LetterIndexLayout.updateEmptyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tab_first:
			viewPager.setCurrentItem(0);
			updateTabColors(0);
			break;
		case R.id.tab_second:
			viewPager.setCurrentItem(1);
			updateTabColors(1);
			break;
		case R.id.tab_third:
			viewPager.setCurrentItem(2);
			updateTabColors(2);
			break;
		case R.id.media_scan:
			onScanClicked();
			break;
		default:
			break;
		}
	}

	/**
	 * Handler event for a click on the scan button.
	 */
	public void onScanClicked() {
		// The animation turns 720 × 6 = 4320 degrees, 12 full turns, about the button centre every
		// 5000 ms, and repeats until clearAnimation is called.
		RotateAnimation refresh = new RotateAnimation(0, 720 * 6, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		refresh.setDuration(5000);
		refresh.setRepeatCount(Animation.INFINITE);
		scanButton.startAnimation(refresh);
		startMediaScan();
	}

	/**
	 * Start the media file scan.
	 */
	public void startMediaScan() {
		// Set before the scan starts so that the scan task sends the broadcast this fragment
		// listens for.
		AudioScanTask.broadcastProgress = true;
		String storagePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		if (!ScanUtils.startScan(getActivity(), 0, storagePath)) {
			scanButton.clearAnimation(); // no scan, so no scan broadcast will stop the spin
		}
	}

	/**
	 * 0 highlights the first tab and 1 the second; any other value, not just 2, highlights the
	 * third.
	 */
	private void updateTabColors(int selectedIndex) {
		if (selectedIndex == 0) {
			tabFirst.setTextColor(getResources().getColor(R.color.blue_text_color));
			tabSecond.setTextColor(getResources().getColor(R.color.side_bar_desc_color));
			tabThird.setTextColor(getResources().getColor(R.color.side_bar_desc_color));
			tabFirst.setBackgroundResource(R.drawable.tab_header_selector);
			tabSecond.setBackgroundResource(0);
			tabThird.setBackgroundResource(0);
		} else if (selectedIndex == 1) {
			tabFirst.setTextColor(getResources().getColor(R.color.side_bar_desc_color));
			tabSecond.setTextColor(getResources().getColor(R.color.blue_text_color));
			tabThird.setTextColor(getResources().getColor(R.color.side_bar_desc_color));
			tabFirst.setBackgroundResource(0);
			tabSecond.setBackgroundResource(R.drawable.tab_header_selector);
			tabThird.setBackgroundResource(0);
		} else {
			tabFirst.setTextColor(getResources().getColor(R.color.side_bar_desc_color));
			tabSecond.setTextColor(getResources().getColor(R.color.side_bar_desc_color));
			tabThird.setTextColor(getResources().getColor(R.color.blue_text_color));
			tabFirst.setBackgroundResource(0);
			tabSecond.setBackgroundResource(0);
			tabThird.setBackgroundResource(R.drawable.tab_header_selector);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateTabColors(position);
		// The progress timer starts only on the player page while audio plays and stops on the
		// songs page; on the groups page it is left as it was.
		if (position == 1 && AudioPlayService.isPlaying) {
			audioPage.startProgressTimer();
		} else if (position == 0) {
			audioPage.stopProgressTimer();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onPageStart("MusicFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPageEnd("MusicFragment");
	}
}
