/*
 * Acts on the row picked in AddToGroupDialog. Position 0 opens the new-playlist naming dialog,
 * position 1 marks the song as collected, and any later position appends that group name plus '$'
 * to the song's group list and saves it. Afterwards, if the chosen stored name equals the play
 * service's current group, the song is added to the live play list unless an entry with the same
 * path is already there.
 */
package com.zy.locker.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.zy.locker.activity.MusicFragment;
import com.zy.locker.service.AudioPlayService;
import com.zy.locker.view.LetterIndexLayout;

class AddToGroupClickListener implements AdapterView.OnItemClickListener {
    final AddToGroupDialog owner;

    AddToGroupClickListener(AddToGroupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index groupNames as AddToGroupDialog built it, where 0 is the "新建歌单" entry.
        if (position == 0) {
            MusicFragment.groupPage.showNameDialog(owner.context, owner.audioFile);
        }else if (position == 1) {
            // The collect flag 1 is pushed to the playback page, the letter list, the local audio
            // table and the group page.
            owner.audioFile.setCollect(1);
            if (MusicFragment.audioPage != null) {
                MusicFragment.audioPage.updateCollectState(owner.audioFile.getPath(), owner.audioFile.getCollect());
            }
            LetterIndexLayout.refreshList();
            owner.localAudioDao.updateAllAudioFields(owner.audioFile);
            MusicFragment.groupPage.updateCollect(owner.audioFile);
        } else {
            // Each group name is stored followed by '$', so a list "a$" becomes "a$b$" when b is
            // added.
            String group = owner.groupNames.get(position) + "$";
            owner.audioFile.setGroupList(owner.audioFile.getGroupList() + group);
            owner.audioFileDao.update(owner.audioFile);
            MusicFragment.groupPage.addFileToGroup(owner.audioFile, owner.groupNames.get(position));
        }
        
        // For position 0, the name compared here is "新建歌单".
        if (owner.groupNames.get(position).equals(AudioPlayService.currentGroup)) {
            boolean exist = false;
            // The play list is scanned by path so that the same song is not queued twice.
            for (int i = 0; i < AudioPlayService.playList.size(); i++) {
                if (owner.audioFile.getPath().equals(AudioPlayService.playList.get(i).getPath())) {
                    exist = true;
                }
            }
            if (!exist) {
                AudioPlayService.playList.add(owner.audioFile);
            }
        }
        
        owner.dismiss();
    }
}
