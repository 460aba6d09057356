/*
 * Starts playback when a song row in a playlist is tapped. It passes that playlist's file list,
 * the tapped index and the playlist's groupName to the audio page, and does nothing if there is
 * none. Returning false leaves the click unconsumed.
 */
package com.zy.locker.view;

import android.view.View;
import android.widget.ExpandableListView;

import com.zy.locker.activity.MusicFragment;

class GroupChildClickListener implements ExpandableListView.OnChildClickListener {
	final AudioGroupLayout groupLayout;

	GroupChildClickListener(AudioGroupLayout groupLayout) {
		this.groupLayout = groupLayout;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (MusicFragment.audioPage != null) {
			MusicFragment.audioPage
					.playFromList(AudioGroupLayout.groupFiles.get(groupPosition),
							childPosition,
							AudioGroupLayout.groupInfos.get(
									groupPosition).getGroupName());
		}
		return false;
	}
}
