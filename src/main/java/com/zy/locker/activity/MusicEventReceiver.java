/*
 * Dispatches broadcasts sent by the scanner and the player to MusicFragment. The scan action stops
 * the scan button's spin and hands the intent to handleScanResult. Each playback action is
 * forwarded to the static audioPage, and only when that page exists, so a broadcast that arrives
 * before bindViews or after teardown does nothing. Several actions (backward, forward, error,
 * completion, stop) share the same refresh, updateSongInfo. A null intent or any action not listed
 * is ignored.
 */
package com.zy.locker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MusicEventReceiver extends BroadcastReceiver {

	final MusicFragment fragment;

	MusicEventReceiver(MusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if ("com.zy.local.scan.action".equals(action)) {
				// The spin was started by onScanClicked with an infinite repeat, so this broadcast
				// is what ends it.
				fragment.scanButton.clearAnimation();
				fragment.handleScanResult(intent);
			} else if ("com.zy.music.pause.action".equals(action)) {
				if (MusicFragment.audioPage != null) {
					MusicFragment.audioPage.showPausedState();
				}
			} else if ("com.zy.music.start.action".equals(action)) {
				if (MusicFragment.audioPage != null) {
					MusicFragment.audioPage.showPlayingState();
				}
			} else if ("com.zy.music.playaudiobackward.action".equals(action)) {
				if (MusicFragment.audioPage != null) {
					MusicFragment.audioPage.updateSongInfo();
				}
			} else if ("com.zy.music.playaudioforward.action".equals(action)) {
				if (MusicFragment.audioPage != null) {
					MusicFragment.audioPage.updateSongInfo();
				}
			} else if ("com.zy.music.release.action".equals(action)) {
				if (MusicFragment.audioPage != null) {
					MusicFragment.audioPage.stopAndRelease();
				}
			} else if ("com.zy.music.onError.action".equals(action)) {
				if (MusicFragment.audioPage != null) {
					MusicFragment.audioPage.updateSongInfo();
				}
			} else if ("com.zy.music.Completion.action".equals(action)) {
				if (MusicFragment.audioPage != null) {
					MusicFragment.audioPage.updateSongInfo();
				}
			} else if ("com.zy.music.stop.action".equals(action)) {
				if (MusicFragment.audioPage != null) {
					MusicFragment.audioPage.updateSongInfo();
				}
			} else if ("com.zy.music.deleteAudioItem.action".equals(action)) {
				if (MusicFragment.audioPage != null) {
					// After an item is deleted, the page is handed the shared static audioList,
					// which loadAudioList refills in place.
					MusicFragment.audioPage.updatePlaylist(MusicFragment.audioList);
				}
			}
		}
	}

}
