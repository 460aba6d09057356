package com.zy.locker.adapter;

import android.content.Intent;
import android.view.View;

import com.zy.locker.activity.MusicFragment;
import com.zy.locker.domain.AudioFileInfo;
import com.zy.locker.service.AudioPlayService;
import com.zy.locker.view.LetterIndexLayout;

/**
 * Removes the selected song from the group page, the database and the shared list, then
 * refreshes the list and the letter index.
 */
class DeleteClickListener implements View.OnClickListener {
    final AudioListAdapter owner;

	DeleteClickListener(AudioListAdapter adapter) {
		owner = adapter;
	}

	public void onClick(View v) {// 删除数据库中的记录
		AudioFileInfo bean = MusicFragment.audioList.get(owner.selectedPosition);
		int playIndex = AudioPlayService.playList.indexOf(bean); // the service indexes its playlist
		MusicFragment.groupPage.removeFileFromAllGroups(bean);
		owner.audioDao.removeAudio(bean);
		// The removal happens before notifyDataSetChanged so the refresh sees the shorter list.
		MusicFragment.audioList.remove(owner.selectedPosition);
		owner.notifyDataSetChanged();
		// Rebuilt after the removal because every later song moves down by one position.
		owner.buildLetterIndex();
		if (bean.getPath().equals(AudioPlayService.currentAudio.getPath())) {
			// 删除正在播放的歌曲时通知播放服务
			Intent intent = new Intent(owner.activity, AudioPlayService.class);
			// Passes the deleted song's former position under the key "deletePostion".
			AudioPlayService.playList.remove(bean); // when it is still there, as in another list
			intent.putExtra("deletePostion", playIndex);
			intent.setAction("deleteAudio");
			owner.activity.startService(intent);
		}
		// An empty list switches the page and the letter index bar to their empty views.
		if(MusicFragment.audioList.size()==0){
			MusicFragment.showEmptyView();
			LetterIndexLayout.updateEmptyView();
		}
		owner.popup.dismiss();
	}
}
