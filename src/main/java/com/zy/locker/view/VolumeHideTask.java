package com.zy.locker.view;

import android.view.View;

/**
 * Hides the volume bar and clears the flag so the next button press shows it again.
 */
class VolumeHideTask implements Runnable {

	final MusicPlayerView2 owner;
	
	VolumeHideTask(MusicPlayerView2 musicPlayerView2) {
		owner = musicPlayerView2;
	}
	
	@Override
	public void run() {
		owner.volumeSeekBar.setVisibility(View.GONE);
		owner.volumeVisible=false;
		
	}

}
