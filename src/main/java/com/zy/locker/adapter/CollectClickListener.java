/*
 * Bound by AudioListAdapter to each row's heart icon, with the row position captured at bind time.
 * That position indexes MusicFragment.audioList directly. The in-memory flag and the icon change
 * first, and the audio page, stored record and group page are then updated from the new value.
 */
package com.zy.locker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zy.locker.R;
import com.zy.locker.activity.MusicFragment;
import com.zy.locker.domain.AudioFileInfo;

/**
 * Toggles a song's favorite flag and its icon, then syncs the audio page, the database and the
 * group page.
 */
class CollectClickListener implements View.OnClickListener {
    final AudioListAdapter owner;
	private final int position;

	CollectClickListener(AudioListAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		AudioFileInfo audio = MusicFragment.audioList.get(position);
		// 准备颜色变换
		if (audio.getCollect() == 1) {
			audio.setCollect(0);
			(((ImageView) view)).setImageResource(R.drawable.ic_favorite_off_light);
		} else {
			audio.setCollect(1);
			(((ImageView) view)).setImageResource(R.drawable.ic_favorite_on_light);
			Toast.makeText(owner.activity, "已收藏到我的最爱", Toast.LENGTH_SHORT).show();
		}
		
		if (MusicFragment.audioPage != null) {
			MusicFragment.audioPage.updateCollectState(audio.getPath(), audio.getCollect());
		}

		// Writes all of the song's fields, not only the flag.
		owner.audioDao.updateAllAudioFields(audio);
		MusicFragment.groupPage.updateCollect(audio);
	}
}
