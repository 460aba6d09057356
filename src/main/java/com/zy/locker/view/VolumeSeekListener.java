/*
 * Applies volume-bar changes to the music stream and keeps the bar open while dragging, cancelling
 * the pending hide on drag start and posting a new one 2000 ms after release.
 */
package com.zy.locker.view;

import android.media.AudioManager;

import com.zy.locker.util.Logger;
import com.zy.locker.widget.MusicSoundSeekBar;
import com.zy.locker.widget.VolumeBarListener;

class VolumeSeekListener implements VolumeBarListener {
    final AudioPlayerView owner;

    VolumeSeekListener(AudioPlayerView playerView) {
        this.owner = playerView;
    }
    
    
   @Override
   public void onVolumeChanged(MusicSoundSeekBar volumeBar, int curVolume, boolean userInput) {
    	// Flag 0 asks for no system volume UI or feedback sound.
    	owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
    }

    @Override
    public void onDragStart(MusicSoundSeekBar volumeBar) {
    	Logger.info("音量控制","开始拖动");
    	owner.uiHandler.removeCallbacks(owner.hideVolumeTask);
    }
    
    @Override
    public void onDragStop(MusicSoundSeekBar volumeBar) {
    	Logger.error("音量控制", "停止拖动");
    	owner.uiHandler.removeCallbacks(owner.hideVolumeTask);
    	owner.uiHandler.postDelayed(owner.hideVolumeTask, 2000);
    }
}
