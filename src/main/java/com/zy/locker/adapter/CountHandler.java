/*
 * Shows or hides a count badge from messages posted to this handler. Message code 2 reads an int
 * "number" from the message data; zero hides the view and any other value is shown as text. Other
 * codes reach only the base handling.
 */
package com.zy.locker.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public class CountHandler extends Handler {

	final CalendarAdapter owner;
	private TextView countView;
	public CountHandler(CalendarAdapter adapter, TextView countView) {
		owner = adapter;
		this.countView=countView;
	}
	
	
    @Override
    public void handleMessage(Message msg) {
       switch(msg.what){
       case 2:
    	   Bundle bundle=msg.getData();
    	   int num=bundle.getInt("number");
    	   // A missing "number" key reads as 0 through Bundle.getInt, so the badge is hidden.
    	   if(num==0){
    		   countView.setVisibility(View.GONE);
    	   }else{
    		   countView.setText(num+"");
    		   countView.setVisibility(View.VISIBLE);
    	   }
    	   break;
    	   default:break;
       }
        super.handleMessage(msg);
     
    }
}
