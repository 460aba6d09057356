package com.zy.locker.view;

import android.os.Handler;
import android.os.Message;

/**
 * Created in the view's constructor, so ticks are handled on that thread's looper.
 */
class PlayerHandler extends Handler {
	final MusicPlayerView2 owner;
	PlayerHandler(MusicPlayerView2 playerView2) {
		this.owner = playerView2;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MusicPlayerView2.POSITION_MESSAGE:
				owner.updateProgress();
				break;
		}
	};
}
