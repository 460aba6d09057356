/*
 * Opens the action dialog for one group header in the playlist. A click records the group's
 * position and stored name in static fields on AudioGroupLayout. It then picks a menu: the two
 * built-in groups get the two-item menu, and every other group gets the four-item menu from
 * PlaylistAdapter. The dialog receives the display name, the stored name and the group's song
 * list.
 */
package com.zy.locker.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zy.locker.R;
import com.zy.locker.dialog.ActionListDialog;
import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.view.AudioGroupLayout;

import java.util.ArrayList;

class GroupMenuListener implements View.OnClickListener {
    final PlaylistAdapter owner;
	private final int groupIndex;

	GroupMenuListener(PlaylistAdapter adapter, int position) {
		owner = adapter;
		groupIndex = position;
	}

	public void onClick(View v) {
		// 存储，将点击对话框的groupPosition。
		AudioGroupLayout.selectedGroupPosition = groupIndex;
		AudioGroupLayout.selectedGroupName = owner.groups.get(groupIndex).getGroupName();
		String groupName = owner.groups.get(groupIndex).getGroupName();
		String newName = owner.groups.get(groupIndex).getNewName();
		ArrayList<AudioFileInfo> childList = owner.children.get(groupIndex);
		ActionListDialog dialog;
		// Matching uses getGroupName, not the displayed getNewName.
		if ("最近播放".equals(groupName)
				|| "我的最爱".equals(groupName)) {
			dialog = new ActionListDialog(owner.context, owner.favoriteMenu,
					newName, groupName, childList);
		} else {
			dialog = new ActionListDialog(owner.context, owner.groupMenu,
					newName, groupName, childList);
		}
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		win.setWindowAnimations(R.style.PopupAnimation);
		dialog.show();
	}
}
