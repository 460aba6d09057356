/*
 * Applies a new display name to one playlist when the rename dialog is confirmed. An empty name,
 * or one equal to any playlist's display name, is rejected with a toast. Otherwise the name is set
 * and saved through updateNewName. The list is redrawn in every case.
 */
package com.zy.locker.view;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zy.locker.domain.AudioGroupInfo;

class RenameGroupClickListener implements DialogInterface.OnClickListener {
	private final int groupIndex;
	private final EditText nameInput;
	final AudioGroupLayout groupLayout;

	RenameGroupClickListener(AudioGroupLayout groupLayout, int groupIndex,
                             EditText nameInput) {
		this.groupLayout = groupLayout;
		this.groupIndex = groupIndex;
		this.nameInput = nameInput;
	}

	public void onClick(DialogInterface dialog, int which) {
		AudioGroupInfo group = AudioGroupLayout.groupInfos.get(this.groupIndex);
		String newName = this.nameInput.getText().toString();
		if (!"".equals(newName)) {
			// j counts the playlists whose display name differs, and the rename needs all of them
			// to differ, so reusing the group's own current name is also rejected. Only newName
			// changes; the groupName that AudioGroupLayout uses for lookups stays the same.
			int j = 0;
			for (int i = 0; i < AudioGroupLayout.groupInfos.size(); i++) {
				if (AudioGroupLayout.groupInfos.get(i)
						.getNewName().equals(newName)) {
					Toast.makeText(this.groupLayout.context, "歌单名已存在", Toast.LENGTH_SHORT).show();
				} else {
					j++;
				}
			}

			if (j == AudioGroupLayout.groupInfos.size()) {
				group.setNewName(newName);
				AudioGroupLayout.audioGroupDao.updateNewName(group);
				AudioGroupLayout.groupInfos.set(this.groupIndex, group);
			}
		} else {
			Toast.makeText(this.groupLayout.context, "歌单名不能为空", Toast.LENGTH_SHORT).show();
		}
		AudioGroupLayout.adapter.notifyDataSetChanged();
	}
}
