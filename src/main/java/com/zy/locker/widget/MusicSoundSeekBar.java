package com.zy.locker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's volume bar: a SeekBar that reports to a VolumeBarListener.
 */
public class MusicSoundSeekBar extends SeekBar {

	public MusicSoundSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MusicSoundSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSeekBarChangeListener(final VolumeBarListener listener) {
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onVolumeChanged(MusicSoundSeekBar.this, progress, fromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				listener.onDragStart(MusicSoundSeekBar.this);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				listener.onDragStop(MusicSoundSeekBar.this);
			}
		});
	}
}
