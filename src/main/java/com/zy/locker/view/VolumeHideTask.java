/*
 * Hides the volume bar with GONE and clears volumeVisible so the next volume-button press shows it
 * again.
 */
package com.zy.locker.view;

import android.view.View;

class VolumeHideTask implements Runnable {

	final AudioPlayerView owner;
	
	VolumeHideTask(AudioPlayerView playerView) {
		owner = playerView;
	}
	
	@Override
	public void run() {
		owner.volumeSeekBar.setVisibility(View.GONE);
		owner.volumeVisible=false;
		
	}

}
