/*
 * Opens the song dialog for one song in one group of the expandable playlist. PlaylistAdapter
 * creates one on each child bind, capturing the song and its group's name. A click copies the
 * adapter's two fixed menu labels into a list and passes them, the song and the group name to the
 * dialog. The dialog is then centred and given the popup animation.
 */
package com.zy.locker.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zy.locker.R;
import com.zy.locker.dialog.PlaylistGroupDialog;
import com.zy.locker.domain.AudioFileInfo;

import java.util.ArrayList;

class ChildMenuListener implements View.OnClickListener {
    final PlaylistAdapter owner;
	private final AudioFileInfo info;
	private final String groupName;

	ChildMenuListener(PlaylistAdapter adapter, AudioFileInfo bean, String groupName) {
		owner = adapter;
		this.info = bean;
		this.groupName = groupName;
	}

	public void onClick(View v) {
		
		ArrayList<String> menu=new ArrayList<String>();
		for(int i=0;i<owner.menuItems.length;i++){
			menu.add(owner.menuItems[i]);
		}
		
		PlaylistGroupDialog dialog = new PlaylistGroupDialog(owner.context,
				info, menu, groupName);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		win.setWindowAnimations(R.style.PopupAnimation);
		dialog.show();
	}
}
