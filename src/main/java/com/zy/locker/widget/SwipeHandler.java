package com.zy.locker.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Slides a SwipeListView row to its target scrollX in small steps. Message: obj = the row,
 * arg1 = its scrollX now, arg2 = the target (the right view width to open, 0 to close).
 */
class SwipeHandler extends Handler {
	private static final int STEPS = 10;
	private final SwipeListView listView;

	SwipeHandler(SwipeListView listView) {
		super(Looper.getMainLooper());
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		View row = (View) msg.obj;
		int from = msg.arg1;
		int to = msg.arg2;
		int step = Math.max(1, listView.getRightViewWidth() / STEPS);
		int next = from < to ? Math.min(to, from + step) : Math.max(to, from - step);
		row.scrollTo(next, 0);
		if (next != to) {
			Message again = obtainMessage();
			again.obj = row;
			again.arg1 = next;
			again.arg2 = to;
			sendMessageDelayed(again, 10);
		}
	}
}
