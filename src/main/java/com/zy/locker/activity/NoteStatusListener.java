/*
 * Receives events from the recording dialog and writes them into the note activity. onFileNamed
 * shows the audio name, play and delete views and sets the name text. onRecordingStarted stores
 * the full path, built by joining the directory and the name with no separator added between them.
 */
package com.zy.locker.activity;

import android.view.View;

import com.zy.locker.dialog.StatusListener;

class NoteStatusListener implements StatusListener {

	final NoteActivity activity;
	
	NoteStatusListener(NoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFileNamed(String audioName) {
		activity.audioNameText.setVisibility(View.VISIBLE);
		activity.playAudioImage.setVisibility(View.VISIBLE);
		activity.deleteAudioImage.setVisibility(View.VISIBLE);
		activity.audioNameText.setText(audioName);
	}

	@Override
	public void onRecordingSaved(String audioDir) {
		activity.audioDir = audioDir;
	}

	@Override
	public void onRecordingStarted(String audioDir, String audioName) {
		activity.audioPath = audioDir + audioName;
	}

}
