/*
 * Handles a tap on a row of ActionListDialog by matching the row's label text, then acting on the
 * music group page, the playback page and the play service through their static fields. Every path
 * ends by dismissing the dialog.
 */
package com.zy.locker.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zy.locker.R;
import com.zy.locker.activity.MusicFragment;
import com.zy.locker.service.AudioPlayService;
import com.zy.locker.view.LetterIndexLayout;

class ActionListClickListener implements AdapterView.OnItemClickListener {
    final ActionListDialog owner;

    ActionListClickListener(ActionListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matching is by label text, so the actions passed to the dialog must use exactly these
        // strings. A label that matches none of them only dismisses the dialog.
        if ("播放列表".equals(owner.actions.get(position))) {
            // For a null or empty list, the dialog closes and shows a toast instead of starting
            // playback.
            if (owner.audioFiles == null || owner.audioFiles.size() == 0) {
                owner.dismiss();
                Toast.makeText(owner.context, "本组无歌曲", Toast.LENGTH_SHORT).show();
                return;
            }
            // Playback starts at index 0. It is skipped when the playback page does not exist.
            if (MusicFragment.audioPage != null) {
                MusicFragment.audioPage.playFromList(owner.audioFiles, 0, owner.listKey);
            }
        } else if ("清空列表".equals(owner.actions.get(position))) {
            MusicFragment.groupPage.clearGroup();
            // This listener is static and is set through ActionListDialog.setListChangedListener.
            // It is told after the group is cleared so the observer can refresh.
            if (ActionListDialog.changedListener != null) {
                ActionListDialog.changedListener.onListChanged();
            }
            // Clearing "我的最爱" also refreshes the letter index list. If the current audio is marked
            // collected (1), its flag is reset to 0 and the collect button image is swapped.
            if ("我的最爱".equals(owner.listKey)) {
                LetterIndexLayout.letterAdapter.notifyDataSetChanged();
                if (AudioPlayService.currentAudio.getCollect() == 1) {
                    MusicFragment.audioPage.collectButton.setImageResource(R.drawable.common_like2);
                    AudioPlayService.currentAudio.setCollect(0);
                }
            }
        } else if ("重命名列表".equals(owner.actions.get(position))) {
            MusicFragment.groupPage.showRenameDialog();
        } else if ("删除列表".equals(owner.actions.get(position))) {
            MusicFragment.groupPage.deleteGroup();
        }
        
        owner.dismiss();
    }
}
