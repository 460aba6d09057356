package com.zy.locker.view;

import android.media.AudioManager;
import android.widget.SeekBar;

class ModeVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ModeSettingsView owner;

	ModeVolumeSeekListener(final ModeSettingsView owner) {
		this.owner = owner;
	}

	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		// Only drags by the user change the volume, so the setProgress below does not set it
		// again.
		if (fromUser) {
			// The bar's range comes from the music stream. Progress then snaps back to the volume the
			// system actually applied.
			this.owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			this.owner.currentVolume = this.owner.audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			this.owner.volumeSeekBar.setProgress(this.owner.currentVolume);
		}
	}

	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	public void onStopTrackingTouch(final SeekBar seekBar) {
	}
}
