/*
 * Each time the timer fires, it posts a new Message carrying the given what code to the given
 * handler, moving the work off the Timer thread.
 */
package com.zy.locker.view;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class SendMessageTask extends TimerTask {
	final MessageTimerOwner owner;
	int what = 0;
	Handler handler = null;
	
	public SendMessageTask(MessageTimerOwner owner, Handler handler, int what) {
		super();
		this.owner = owner;
		this.what = what;
		this.handler = handler;
	}

	public void run() {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
	}
}
