/*
 * Opens the add-to-group dialog for the song whose row menu was last opened in the owning list
 * adapter. On click it closes the adapter's popup menu and reads every group from the adapter's
 * group DAO into two name lists. It then passes them to the dialog with the selected song from the
 * fragment's shared list, and centres and animates the dialog before showing it.
 */
package com.zy.locker.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.zy.locker.R;
import com.zy.locker.activity.MusicFragment;
import com.zy.locker.dialog.AddToGroupDialog;
import com.zy.locker.domain.AudioGroupInfo;

import java.util.ArrayList;

class AddToGroupListener implements View.OnClickListener {
    final AudioListAdapter owner;

	AddToGroupListener(AudioListAdapter adapter) {
		owner = adapter;
	}

	public void onClick(View v) {
		owner.popup.dismiss();
		// 显示对话框
		ArrayList<String> newName = new ArrayList<String>();
		// oldName and newName stay index-aligned: entry i of each comes from the same group.
		ArrayList<String> oldName = new ArrayList<String>();
		ArrayList<AudioGroupInfo> groups = owner.groupDao.getAllGroups();
		for (int i = 0; i < groups.size(); i++) {
			oldName.add(groups.get(i).getGroupName());
			newName.add(groups.get(i).getNewName());
		}
		AddToGroupDialog dialog = new AddToGroupDialog(owner.activity,
				MusicFragment.audioList.get(owner.selectedPosition), newName,
				oldName);
		Window win = dialog.getWindow();
		win.setGravity(Gravity.CENTER);
		win.setWindowAnimations(R.style.PopupAnimation);
		dialog.show();
	}

}
