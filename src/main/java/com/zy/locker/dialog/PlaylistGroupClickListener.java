/*
 * Handles taps in PlaylistGroupDialog by the text of the tapped action. "添加到…" loads every group
 * from AudioGroupDao and opens AddToGroupDialog with their display and stored names. "移除文件" drops
 * the song from the service's play list if this group is playing, then clears its membership: the
 * history field for "最近播放", the collect flag for "我的最爱", or the '$' group list otherwise. It then
 * updates the group page, and the dialog is dismissed on every path.
 */
package com.zy.locker.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.zy.locker.R;
import com.zy.locker.activity.MusicFragment;
import com.zy.locker.domain.AudioGroupInfo;
import com.zy.locker.service.AudioPlayService;
import com.zy.locker.view.LetterIndexLayout;

import java.util.ArrayList;

class PlaylistGroupClickListener implements AdapterView.OnItemClickListener {
    final PlaylistGroupDialog owner;

    PlaylistGroupClickListener(PlaylistGroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("添加到…".equals(owner.actions.get(position))) {
            ArrayList<String> displayNames = new ArrayList<String>();
            ArrayList<String> storedNames = new ArrayList<String>();
            ArrayList<AudioGroupInfo> groupList = owner.audioGroupDao.getAllGroups();
            // Both lists are built in step, so index k names the same group in each;
            // AddToGroupDialog depends on that.
            for (int k = 0; k < groupList.size(); k++) {
                storedNames.add(groupList.get(k).getGroupName());
                displayNames.add(groupList.get(k).getNewName());
            }
            AddToGroupDialog dialog = new AddToGroupDialog(owner.context, owner.audioFile, displayNames, storedNames);
            // The window is centered and given the mystyle animation before it is shown.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.mystyle);
            dialog.show();
        } else if ("移除文件".equals(owner.actions.get(position))) {
            // The live play list is changed only when this group is the one currently playing.
            if (owner.groupName.equals(AudioPlayService.currentGroup)) {
                for (int i = 0; i < AudioPlayService.playList.size(); i++) {
                    if (AudioPlayService.playList.get(i).getPath().equals(owner.audioFile.getPath())) {
                        AudioPlayService.playList.remove(i);
                    }
                }
            }
            // Membership in "最近播放" is the history field, so it is cleared to an empty string.
            if (owner.groupName.equals("最近播放")) {
                owner.audioFile.setHistory("");
                owner.localAudioDao.updateAllAudioFields(owner.audioFile);
            } else if (owner.groupName.equals("我的最爱")) {
                // If the removed song is the one playing and it is collected, the service's
                // current audio is also reset to 0 and the collect button image is swapped.
                if (owner.audioFile.getPath().equals(AudioPlayService.currentAudio.getPath())
                        && AudioPlayService.currentAudio.getCollect() == 1) {
                    MusicFragment.audioPage.collectButton.setImageResource(R.drawable.common_like2);
                    AudioPlayService.currentAudio.setCollect(0);
                }
                owner.audioFile.setCollect(0);
                owner.localAudioDao.updateAllAudioFields(owner.audioFile);
                if (ActionListDialog.changedListener != null) {
                    ActionListDialog.changedListener.onListChanged();
                }
                LetterIndexLayout.letterAdapter.notifyDataSetChanged();
            } else {
                String lists = owner.audioFile.getGroupList();
                // Removes the "$name$" entry, leaving its separator, so "$a$ab$" minus a is "$ab$".
                lists = lists.replace("$" + owner.groupName + "$", "$");
                owner.audioFile.setGroupList(lists);
                owner.audioFileDao.update(owner.audioFile);
            }
            // The group page is updated for all three kinds of group.
            MusicFragment.groupPage.removeFileFromGroup(owner.groupName, owner.audioFile);
        }
        owner.dismiss();
    }
}
