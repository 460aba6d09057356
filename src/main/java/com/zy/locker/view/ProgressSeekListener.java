/*
 * Lets the user drag the song progress bar. While dragging, the ticker is stopped so ticks do not
 * move the thumb, and the shared position and label follow the thumb. On release the player seeks
 * there and the ticker restarts.
 */
package com.zy.locker.view;

import static com.zy.locker.service.AudioPlayService.mediaPlayer;
import static com.zy.locker.service.AudioPlayService.position;

import android.widget.SeekBar;

import com.zy.locker.util.DateUtil;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AudioPlayerView owner;

    ProgressSeekListener(AudioPlayerView playerView) {
        this.owner = playerView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	// Runs for changes made by code too, not only drags, since fromUser is ignored.
    	position = progress;
        owner.positionText.setText(DateUtil.formatDuration(position));
    }
    
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    	owner.stopProgressTimer();
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    	if (mediaPlayer != null) {
    		mediaPlayer.seekTo(position);
    	}
        owner.startProgressTimer();
    }
    
    
}
