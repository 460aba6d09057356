package com.zy.locker.view;

import android.widget.SeekBar;

class VolumeSeekListener2 implements SeekBar.OnSeekBarChangeListener {
	final ModeSettingsView owner;

	VolumeSeekListener2(final ModeSettingsView owner) {
		this.owner = owner;
	}

	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		// Only drags by the user change the volume, so the setProgress below does not set it
		// again.
		if (fromUser) {
			// Stream 3 is AudioManager.STREAM_MUSIC, the stream the bar's range comes from.
			// Progress then snaps back to the volume the system actually applied.
			this.owner.audioManager.setStreamVolume(3, progress, 0);
			this.owner.currentVolume = this.owner.audioManager
					.getStreamVolume(3);
			this.owner.volumeSeekBar.setProgress(this.owner.currentVolume);
		}
	}

	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	public void onStopTrackingTouch(final SeekBar seekBar) {
	}
}
