/*
 * Backs the expandable playlist: a group header shows a group's display name and song count, and a
 * child row shows a song's title, artist, duration and playing indicator. groups and children are
 * parallel lists, with children.get(i) holding the songs of groups.get(i), and every getter
 * indexes both by group position. Header and row menu taps go to GroupMenuListener and
 * ChildMenuListener. These are created on each bind and read the context, lists and menu labels
 * from package-private fields here.
 */
package com.zy.locker.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.domain.AudioGroupInfo;
import com.zy.locker.service.AudioPlayService;
import com.zy.locker.util.DateUtil;

import java.util.ArrayList;

public class PlaylistAdapter extends BaseExpandableListAdapter {
	Context context;
	ArrayList<AudioGroupInfo> groups;
	ArrayList<ArrayList<AudioFileInfo>> children;
	ArrayList<String> groupMenu;
	ArrayList<String> favoriteMenu;
	/**
	 * Labels for the per-song dialog, copied into a fresh list by ChildMenuListener on each click.
	 */
	String[] menuItems = { "添加到…", "移除文件" };

	/**
	 * Holders of the last bound header and row; each bind reassigns them.
	 */
	private GroupViewHolder groupHolder;
	private ChildViewHolder childHolder;
	private AnimationDrawable animation = null;

	public PlaylistAdapter(Context context, ArrayList<AudioGroupInfo> groups,
			ArrayList<ArrayList<AudioFileInfo>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
		initMenus();
	}

	/**
	 * Builds both group menus once. favoriteMenu is the first two entries of groupMenu and is
	 * offered to the built-in groups, which get no rename or delete entry.
	 */
	private void initMenus() {
		groupMenu = new ArrayList<String>();
		groupMenu.add("播放列表");
		groupMenu.add("清空列表");
		groupMenu.add("重命名列表");
		groupMenu.add("删除列表");

		favoriteMenu = new ArrayList<String>();
		favoriteMenu.add("播放列表");
		favoriteMenu.add("清空列表");
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are positions, which change when groups or files are removed or moved.
		return false;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Inflates only for a new view and caches its five child views; recycled rows read the
		// holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.audiolist_playlist_child_item, null);
			childHolder = new ChildViewHolder(this);
			childHolder.titleView = (TextView) convertView
					.findViewById(R.id.music_name);
			childHolder.artistView = (TextView) convertView
					.findViewById(R.id.music_author);
			childHolder.durationView = (TextView) convertView
					.findViewById(R.id.music_time);
			childHolder.moreButton = (ImageView) convertView
					.findViewById(R.id.iv_morechild);
			childHolder.playingIndicator = (ImageView) convertView
					.findViewById(R.id.iv_musicplaying);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}

		// The group name both labels the song dialog and is compared with
		// AudioPlayService.currentGroup for the indicator.
		String groupName = groups.get(groupPosition).getGroupName();
		// 更多按钮
		AudioFileInfo audio = children.get(groupPosition).get(childPosition);

		childHolder.moreButton
				.setOnClickListener(new ChildMenuListener(this, audio, groupName));


		// The indicator background is reset on every bind so the cast to AnimationDrawable holds.
		childHolder.playingIndicator
				.setBackgroundResource(R.anim.music_playing);
		animation = (AnimationDrawable) childHolder.playingIndicator
				.getBackground();

		// The indicator shows only when a player and current audio exist, the paths match and this
		// group is the current group. So the same song in two groups animates only in the group
		// being played.
		if (AudioPlayService.mediaPlayer != null
				&& AudioPlayService.currentAudio != null) {
			if (AudioPlayService.currentAudio.getPath().equals(audio.getPath())
					&& groupName.equals(AudioPlayService.currentGroup)) {
				if (AudioPlayService.isPlaying) {
					childHolder.playingIndicator.setVisibility(View.VISIBLE);
					// 开始动画
					animation.start();
				} else {
					// 停止动画
					animation.stop();
				}
			} else {
				childHolder.playingIndicator.setVisibility(View.GONE);
			}
		} else {
			childHolder.playingIndicator.setVisibility(View.GONE);
		}

		// getChild returns the same song object as audio above.
		AudioFileInfo bean = (AudioFileInfo) getChild(groupPosition,
				childPosition);
		String audioName = bean.getName();
		// Drops the last four characters, e.g. "track.mp3" becomes "track"; used only when the
		// song has no title.
		String newAudioName = audioName.substring(0, audioName.length() - 4);

		String fileName = !TextUtils.isEmpty(bean.getAudioTitle()) ? bean
				.getAudioTitle() : newAudioName;
		childHolder.titleView.setText(fileName);
		childHolder.artistView.setText(bean.getArtist(context));
		childHolder.durationView.setText(DateUtil.formatDuration(bean
				.getDuration()));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.audiolist_playlist_group_item, null);
			groupHolder = new GroupViewHolder(this);
			groupHolder.nameView = (TextView) convertView
					.findViewById(R.id.music_group);
			groupHolder.countView = (TextView) convertView
					.findViewById(R.id.music_groupnumber);
			groupHolder.expandIcon = (ImageView) convertView
					.findViewById(R.id.iv_more);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		AudioGroupInfo group = (AudioGroupInfo) getGroup(groupPosition);
		groupHolder.nameView.setText(group.getNewName()+"");
		// A group of 12 songs shows "12首歌曲".
		groupHolder.countView.setText(children.get(groupPosition).size() + "首歌曲");

		// add listener
		groupHolder.expandIcon
				.setOnClickListener(new GroupMenuListener(this, groupPosition));

		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
