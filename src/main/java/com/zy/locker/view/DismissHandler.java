/*
 * Closes the popup on message 101, which DraggableFloatView posts three seconds after opening it;
 * all other messages are ignored.
 */
package com.zy.locker.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zy.locker.FloatWindowManager;

class DismissHandler extends Handler {

	Context context;
	DismissHandler(Context context){
		this.context=context;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			if (FloatWindowManager.isPopupShowing()) {
				FloatWindowManager.removePopup(context);
			}
			break;
		default:
			break;
		}
	}
}
