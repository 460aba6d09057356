package com.zy.locker.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zy.locker.domain.AudioFileInfo;

import java.util.ArrayList;

class NewGroupClickListener implements DialogInterface.OnClickListener {
	private final EditText nameInput;
	private final Context context;
	private final AudioFileInfo fileInfo;
	final AudioGroupLayout groupLayout;

	NewGroupClickListener(AudioGroupLayout groupLayout, EditText nameInput,
			Context context, AudioFileInfo fileInfo) {
		this.groupLayout = groupLayout;
		this.nameInput = nameInput;
		this.context = context;
		this.fileInfo = fileInfo;
	}

	public void onClick(DialogInterface dialog,
			               int which) {
		int i = 0;
		String name = this.nameInput.getText().toString();
		// An empty name is rejected with a toast.
		if (!"".equals(name)) {
			int j = 0;
			// j counts the groups whose display name differs from name. A group is created only
			// when every group differs, that is when j equals size. A duplicate shows one toast
			// per match.
			while (i < AudioGroupLayout.groupInfos.size()) {
				if (AudioGroupLayout.groupInfos.get(i)
						.getNewName().equals(name)) {
					Toast.makeText(this.context, "歌单名已存在", Toast.LENGTH_SHORT).show();
				} else {
					j++;
				}
				i++;
			}
			ArrayList<AudioFileInfo> temp = new ArrayList<AudioFileInfo>();
			if (j == AudioGroupLayout.groupInfos.size()) {
				// Without a file, the new group gets an empty list. With a file, name plus "$" is
				// appended to the file's group list, the change is saved, and the file becomes the
				// group's first entry.
				if (this.fileInfo == null) {
					this.groupLayout.createGroup(name);
					AudioGroupLayout.groupFiles
							.add(temp);
				} else {
					this.groupLayout.createGroup(name);
					this.fileInfo.setGroupList(this.fileInfo.getGroupList()
							+ name + "$");
					AudioGroupLayout.audioFileDao.update(this.fileInfo);
					temp.add(this.fileInfo);
					AudioGroupLayout.groupFiles
							.add(temp);
				}
			}

		} else {
			Toast.makeText(this.context, "歌单名不能为空", Toast.LENGTH_SHORT).show();
		}
		// The adapter refreshes in every branch, including rejected input.
		AudioGroupLayout.adapter.notifyDataSetChanged();
	}
}
