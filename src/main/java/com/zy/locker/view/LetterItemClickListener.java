/*
 * Plays the tapped row from the full song list under the group name "locationMusicGroup", and does
 * nothing when no audio page exists.
 */
package com.zy.locker.view;

import android.view.View;
import android.widget.AdapterView;

import com.zy.locker.activity.MusicFragment;

class LetterItemClickListener implements AdapterView.OnItemClickListener {
	final LetterIndexLayout layout;

	LetterItemClickListener(LetterIndexLayout layout) {
		this.layout = layout;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (MusicFragment.audioPage != null)
			MusicFragment.audioPage.playFromList(MusicFragment.audioList, position, "locationMusicGroup");
	}
}
