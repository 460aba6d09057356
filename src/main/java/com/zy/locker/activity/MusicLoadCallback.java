/*
 * Reloads the fragment's song lists each time the dialog reports that a list has changed.
 */
package com.zy.locker.activity;

import com.zy.locker.dialog.OnListChangedListener;

class MusicLoadCallback implements OnListChangedListener {

	final MusicFragment fragment;
	
	MusicLoadCallback(MusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onListChanged() {
		fragment.loadAudioList();
	}

}
