/*
 * Shows every playlist as a group in an expandable list, with the playlist's audio files as its
 * children. The playlist records and their file lists sit in two parallel static lists, groupInfos
 * and groupFiles, where index i of one matches index i of the other. The adapter and the dialog
 * and click listeners all read these lists directly. The public methods edit the lists in memory,
 * some also write through the DAOs, and then redraw the list. Clear, delete and rename act on
 * selectedGroupPosition and selectedGroupName, which must point at a valid group before those
 * methods run.
 */
package com.zy.locker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.zy.locker.R;
import com.zy.locker.adapter.PlaylistAdapter;
import com.zy.locker.database.AudioFileDao;
import com.zy.locker.database.AudioGroupDao;
import com.zy.locker.database.LocalAudioDao;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.domain.AudioGroupInfo;
import com.zy.locker.service.AudioPlayService;

import java.util.ArrayList;

/**
 * 所有歌单列表
 */
public class AudioGroupLayout extends RelativeLayout implements
		View.OnClickListener {

	Context context;
	private LayoutInflater inflater;
	/** 根布局 */
	private View rootView;
	/** 新建歌单按钮 */
	private RelativeLayout addGroupButton;

	/**
	 * Static so the dialog listeners can save changes without holding an instance; they are set in
	 * initViews.
	 */
	static AudioGroupDao audioGroupDao;
	static AudioFileDao audioFileDao;
	private static LocalAudioDao localAudioDao;

	/** listview展示数据 */
	static ArrayList<AudioGroupInfo> groupInfos = new ArrayList<AudioGroupInfo>();
	/**
	 * Parallel to groupInfos: the same index in both lists is the same playlist, so every add or
	 * remove must touch both lists.
	 */
	static ArrayList<ArrayList<AudioFileInfo>> groupFiles = new ArrayList<ArrayList<AudioFileInfo>>();
	static PlaylistAdapter adapter;
	private ExpandableListView groupListView;

	/**
	 * Read by clearGroup, deleteGroup and showRenameDialog as the index into both parallel lists.
	 */
	public static int selectedGroupPosition;
	public static String selectedGroupName;
	public static AlertDialog.Builder dialogBuilder;

	/**
	 * initViews must run before setListeners, because setListeners needs the groupListView that
	 * initViews finds.
	 */
	public AudioGroupLayout(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		rootView = inflater.inflate(R.layout.activity_music_group, null);
		addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		initViews();
		setListeners();
	}

	public void initViews() {
		addGroupButton = (RelativeLayout) rootView
				.findViewById(R.id.add_group_btn);
		addGroupButton.setOnClickListener(this);

		localAudioDao = LocalAudioDao.getInstance(context);
		audioFileDao = AudioFileDao.getInstance(context);
		audioGroupDao = AudioGroupDao.getInstance(context);

		groupListView = (ExpandableListView) rootView
				.findViewById(R.id.group_listview);
		// 初始化数据库
		int i = LockerPrefs.getInstance(context).getInt("initializeGroupDb", 0);
		// The preference defaults to 0, so on first run the two built-in playlists are inserted,
		// and the flag is then set to 1 so they are never inserted again.
		if (i == 0) {
			AudioGroupInfo info = new AudioGroupInfo();
			info.setAudioCount(0);
			info.setGroupName("最近播放");
			info.setNewName("最近播放");
			info.setLongTime(System.currentTimeMillis() + "");
			audioGroupDao.insert(info);

			// The same AudioGroupInfo object is reused for the second insert; only its names and
			// timestamp change.
			info.setGroupName("我的最爱");
			info.setNewName("我的最爱");
			info.setLongTime(System.currentTimeMillis() + "");
			audioGroupDao.insert(info);
			LockerPrefs.getInstance(context).putInt("initializeGroupDb", 1);
		}
		// loadGroupFiles depends on this order: it fills index 0 from play history and index 1
		// from collected songs, whatever their names are.
		groupInfos = audioGroupDao.getAllGroups();

		loadGroupFiles();

		// The adapter keeps these list objects, so later edits must change them in place rather
		// than replace them.
		adapter = new PlaylistAdapter(context, groupInfos, groupFiles);
		groupListView.setAdapter(adapter);
		groupListView.setGroupIndicator(null);
		groupListView.setDivider(null);
	}

	/** 从一个歌单中删除歌曲 */
	public void removeFileFromGroup(String groupName, AudioFileInfo file) {
		// Groups are matched by their original groupName, not the display name.
		// List.remove(Object) drops the first entry that AudioFileInfo.equals matches.
		for (int i = 0; i < groupInfos.size(); i++) {
			if (groupName.equals(groupInfos.get(i).getGroupName())) {
				groupFiles.get(i).remove(file);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** 从所有歌单中删除一首歌曲 */
	public void removeFileFromAllGroups(AudioFileInfo file) {
		for (int i = 0; i < groupInfos.size(); i++) {
			// Matches by file path in every playlist and changes memory only; nothing is saved
			// here.
			for (int j = 0; j < groupFiles.get(i).size(); j++) {
				if (file.getPath().equals(groupFiles.get(i).get(j).getPath())) {
					groupFiles.get(i).remove(j);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** 更新我的最爱中歌曲 */
	public void updateCollect(AudioFileInfo file) {
		// If no group is named 我的最爱, favoritesIndex stays 0.
		boolean inFavorites = false;
		boolean isHold = false;
		// Example: favorites at index 1 holding paths [a, b] and the file is b, so favoritesIndex
		// is 1, inFavorites is true and fileIndex is 1.
		int fileIndex = 0, favoritesIndex = 0;
		for (int i = 0; i < groupInfos.size(); i++) {
			if ("我的最爱".equals(groupInfos.get(i).getGroupName())) {
				favoritesIndex = i;
				for (int j = 0; j < groupFiles.get(i).size(); j++) {
					if (file.getPath()
							.equals(groupFiles.get(i).get(j).getPath())) {
						inFavorites = true;
						fileIndex = j;
						break;
					}
				}
			}
		}
		// collect 1 adds the file to favorites if its path is absent, and also to the live play
		// list when favorites is playing, again checked by path.
		if (file.getCollect() == 1) {
			if (!inFavorites) {
				groupFiles.get(favoritesIndex).add(file);
			}
			if ("我的最爱".equals(AudioPlayService.currentGroup)) {
				for (int i = 0, len = AudioPlayService.playList.size(); i < len; i++) {
					if (file.getPath().equals(
							AudioPlayService.playList.get(i).getPath())) {
						isHold = true;
						break;
					}
				}
				if (!isHold) {
					AudioPlayService.playList.add(file);
				}
			}
		} else {
			// Uses the index found above, so the entry removed is the one whose path matched.
			if (inFavorites) {
				groupFiles.get(favoritesIndex).remove(fileIndex);
			}
			if ("我的最爱".equals(AudioPlayService.currentGroup)) {
				for (int i = 0; i < AudioPlayService.playList.size(); i++) {
					if (AudioPlayService.playList.get(i).getPath()
							.equals(file.getPath())) {
						AudioPlayService.playList.remove(i);
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** 添加文件到歌单 */
	public void addFileToGroup(AudioFileInfo fileInfo, String groupName) {
		// If no group name matches, groupIndex stays 0.
		boolean alreadyIn = false;
		int groupIndex = 0;
		for (int i = 0; i < groupInfos.size(); i++) {
			if (groupName.equals(groupInfos.get(i).getGroupName())) {
				groupIndex = i;
				for (int j = 0; j < groupFiles.get(i).size(); j++) {
					if (fileInfo.getPath().equals(
							groupFiles.get(i).get(j).getPath())) {
						alreadyIn = true;
						break;
					}
				}
			}
		}
		// Only the in-memory list changes; any saving of the file's membership is left to the
		// caller.
		if (!alreadyIn) {
			groupFiles.get(groupIndex).add(fileInfo);
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * The position is read before clearGroup so that both work on the same group. clearGroup first
	 * resets each file's saved membership, then the row is deleted by its timestamp key, and the
	 * entry is removed from both lists at the same index to keep them aligned.
	 */
	public void deleteGroup() {
		int position = selectedGroupPosition;
		clearGroup();
		AudioGroupInfo audioGroupInfo = groupInfos.get(position);
		audioGroupDao.deleteByLongTime(audioGroupInfo.getLongTime());
		groupInfos.remove(position);
		groupFiles.remove(position);
		adapter.notifyDataSetChanged();
	}

	/** 清空歌单 */
	public void clearGroup() {
		int position = selectedGroupPosition;
		String groupName = selectedGroupName;
		// Each kind of playlist stores membership differently. Recent play resets history,
		// favorites resets collect, and other playlists strip their token from the file's group
		// list. Example: "$rock$jazz$" cleared from "rock" becomes "$jazz$".
		if ("最近播放".equals(groupName)) {
			for (int j = 0; j < groupFiles.get(position).size(); j++) {
				AudioFileInfo fileInfo = groupFiles.get(position).get(j);
				fileInfo.setHistory("");
				localAudioDao.updateAllAudioFields(fileInfo);
			}
		} else if ("我的最爱".equals(groupName)) {
			for (int j = 0; j < groupFiles.get(position).size(); j++) {
				AudioFileInfo fileInfo = groupFiles.get(position).get(j);
				fileInfo.setCollect(0);
				localAudioDao.updateAllAudioFields(fileInfo);
			}
		} else {
			for (int j = 0; j < groupFiles.get(position).size(); j++) {
				AudioFileInfo fileInfo = groupFiles.get(position).get(j);
				fileInfo.setGroupList(fileInfo.getGroupList()
						.replace("$" + groupName + "$", "$"));
				audioFileDao.update(fileInfo);
			}
		}
		groupFiles.get(position).clear();
		// If the cleared playlist is the one playing, the service's play list is emptied as well.
		if (selectedGroupName.equals(AudioPlayService.currentGroup)) {
			AudioPlayService.playList.clear();
		}
		adapter.notifyDataSetChanged();

	}

	/** 添加文件到最近播放 */
	public void showCurrentAudio(AudioFileInfo file) {
		// adapter is null until a layout has run initViews, so calls made before then do nothing.
		if (adapter != null) {
			// 最近播放
			if (!"最近播放".equals(AudioPlayService.currentGroup)) {
				boolean alreadyIn = false;
				// Stays 0 if no group is named recent play.
				int recentIndex = 0;
				for (int i = 0; i < groupInfos.size(); i++) {
					if ("最近播放".equals(groupInfos.get(i).getGroupName())) {
						recentIndex = i;
						for (int j = 0; j < groupFiles.get(i).size(); j++) {
							if (file.getPath().equals(
									groupFiles.get(i).get(j).getPath())) {
								alreadyIn = true;
								break;
							}
						}
					}
				}
				if (!alreadyIn)
					groupFiles.get(recentIndex).add(0, file);
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Only redraws the rows, so the adapter can show the current play state.
	 */
	public void refreshPlayState() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/** 加载歌单里的文件 */
	public void loadGroupFiles() {
		// Cleared in place so the adapter's reference stays valid. A null history or collect
		// result becomes an empty list, so every index gets a list.
		groupFiles.clear();
		for (int i = 0; i < groupInfos.size(); i++) {
			ArrayList<AudioFileInfo> temp = new ArrayList<AudioFileInfo>();
			if (i == 0) {
				temp = localAudioDao.getHistoryAudios();
				if (temp == null) {
					temp = new ArrayList<AudioFileInfo>();
				}
			} else if (i == 1) {
				temp = localAudioDao.getCollectAudios();
				if (temp == null) {
					temp = new ArrayList<AudioFileInfo>();
				}
			} else {
				temp = localAudioDao.getAudiosByGroup(groupInfos.get(i)
						.getGroupName());
			}
			groupFiles.add(temp);
		}
	}

	public void setListeners() {
		groupListView
				.setOnChildClickListener(new GroupChildClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passing no file makes the dialog create an empty playlist.
		case R.id.add_group_btn:
			showNameDialog(context, null);
			break;
		}

	}

	/**
	 * 自定义名字对话框
	 */
	public void showNameDialog(Context context, final AudioFileInfo fileInfo) {
		// When fileInfo is not null, the confirmed name creates a playlist that starts with that
		// file. NewGroupClickListener checks the name for being empty or a duplicate.
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_text_view,
				null);
		final EditText nameInput = (EditText) v.findViewById(R.id.name_input);
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle("歌单名称");
		dialogBuilder.setView(v);
		dialogBuilder.setPositiveButton("确定", new NewGroupClickListener(this, nameInput, context, fileInfo))
				.setNegativeButton("取消", new DismissDialogListener(this));

		dialogBuilder.create().show();
	}

	/**
	 * Appends only to groupInfos. The caller must append the matching entry to groupFiles to keep
	 * the two lists aligned.
	 */
	public void createGroup(String groupName){
		AudioGroupInfo newAudioGroup = new AudioGroupInfo();
		newAudioGroup.setGroupName(groupName);
		newAudioGroup.setNewName(groupName);
		newAudioGroup.setLongTime(System.currentTimeMillis() + "");
		audioGroupDao.insert(newAudioGroup);
		groupInfos.add(newAudioGroup);
	}

	public void showRenameDialog() {
		// The position is captured now, so a later change to selectedGroupPosition does not change
		// which playlist is renamed.
		final int position = selectedGroupPosition;
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_text_view,
				null);
		final EditText nameInput = (EditText) v.findViewById(R.id.name_input);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle("重命名");
		dialogBuilder.setView(v);
		dialogBuilder.setPositiveButton("确定", new RenameGroupClickListener(this, position, nameInput))
				.setNegativeButton("取消", new CancelRenameListener(this));

		dialogBuilder.create().show();
	}

}
