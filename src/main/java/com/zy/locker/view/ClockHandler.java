package com.zy.locker.view;

import android.os.Handler;
import android.os.Message;

/**
 * Has no looper argument, so it binds to the looper of the thread that builds the view. What 0
 * refreshes the time and redraws.
 */
class ClockHandler extends Handler{
	final AnalogClockView clockView;

ClockHandler(AnalogClockView paramAnalogClockView)
	   {
	     super();
	     clockView = paramAnalogClockView;
	   }

	   public void handleMessage(Message paramMessage)
	   {
	      switch (paramMessage.what)
	      {
	         default:
	            break;
	         case 0:
	            clockView.updateTime();
	            clockView.invalidate();
	            break;
	      }
	      super.handleMessage(paramMessage);
	   }
}
