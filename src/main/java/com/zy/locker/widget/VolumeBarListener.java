package com.zy.locker.widget;

/**
 * Callbacks of MusicSoundSeekBar: volume changes and the start and end of a drag.
 */
public interface VolumeBarListener {
	void onVolumeChanged(MusicSoundSeekBar volumeBar, int curVolume, boolean userInput);

	void onDragStart(MusicSoundSeekBar volumeBar);

	void onDragStop(MusicSoundSeekBar volumeBar);
}
