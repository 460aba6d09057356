package com.zy.locker.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.domain.AudioGroupInfo;

import java.util.ArrayList;

class NewGroupClickListener implements DialogInterface.OnClickListener {
	private final EditText nameInput;
	private final Context context;
	private final AudioFileInfo fileInfo;
	final AudioGroupLayout groupLayout;

	NewGroupClickListener(AudioGroupLayout groupLayout, EditText paramEditText,
			Context paramContext, AudioFileInfo paramAudioFileInfo) {
		this.groupLayout = groupLayout;
		this.nameInput = paramEditText;
		this.context = paramContext;
		this.fileInfo = paramAudioFileInfo;
	}

	public void onClick(DialogInterface paramDialogInterface,
			               int paramInt) {
		int i = 0;
		String str = this.nameInput.getText().toString();
		// An empty name is rejected with a toast.
		if (!"".equals(str)) {
			int j = 0;
			// j counts the groups whose display name differs from str. A group is created only
			// when every group differs, that is when j equals size. A duplicate shows one toast
			// per match.
			while (i < AudioGroupLayout.groupInfos.size()) {
				if (((AudioGroupInfo) AudioGroupLayout.groupInfos.get(i))
						.getNewName().equals(str)) {
					Toast.makeText(this.context, "歌单名已存在", 0).show();
				} else {
					j++;
				}
				i++;
			}
			ArrayList<AudioFileInfo> temp = new ArrayList<AudioFileInfo>();
			if (j == AudioGroupLayout.groupInfos.size()) {
				// Without a file, the new group gets an empty list. With a file, str plus "$" is
				// appended to the file's group list, the change is saved, and the file becomes the
				// group's first entry.
				if (this.fileInfo == null) {
					this.groupLayout.createGroup(str);
					AudioGroupLayout.groupFiles
							.add(temp);
				} else {
					this.groupLayout.createGroup(str);
					this.fileInfo.setGroupList(this.fileInfo.getGroupLis()
							+ str + "$");
					AudioGroupLayout.audioFileGroupDao.update(this.fileInfo);
					temp.add(this.fileInfo);
					AudioGroupLayout.groupFiles
							.add(temp);
				}
			}

		} else {
			Toast.makeText(this.context, "歌单名不能为空", 0).show();
		}
		// The adapter refreshes in every branch, including rejected input.
		AudioGroupLayout.adapter.notifyDataSetChanged();
	}
}
