package com.zy.locker.view;

import android.os.Handler;
import android.os.Message;

/**
 * Has no looper argument, so it binds to the looper of the thread that builds the view. What
 * TICK_WHAT refreshes the time and redraws.
 */
class ClockHandler extends Handler{
	final AnalogClockView clockView;

ClockHandler(AnalogClockView clockView)
	   {
	     super();
	     this.clockView = clockView;
	   }

	   public void handleMessage(Message msg)
	   {
	      switch (msg.what)
	      {
	         default:
	            break;
	         case AnalogClockView.TICK_WHAT:
	            clockView.updateTime();
	            clockView.invalidate();
	            break;
	      }
	      super.handleMessage(msg);
	   }
}
