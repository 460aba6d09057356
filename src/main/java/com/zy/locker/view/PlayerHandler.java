/*
 * Relays the progress timer's POSITION_MESSAGE to AudioPlayerView.updateProgress on the thread
 * that created the handler; other message codes are ignored.
 */
package com.zy.locker.view;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
	final AudioPlayerView owner;
	PlayerHandler(AudioPlayerView playerView) {
		this.owner = playerView;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case AudioPlayerView.POSITION_MESSAGE:
				owner.updateProgress();
				break;
		}
	};
}
