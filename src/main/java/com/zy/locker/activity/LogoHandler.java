/*
 * Routes messages to the splash activity through a weak reference, so a queued message does not
 * keep a closed activity alive. Message 10002 opens MainActivity and finishes the splash screen;
 * other messages are ignored.
 */
package com.zy.locker.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LogoHandler extends Handler
{
     WeakReference<LogoActivity> activityRef;//页面对象弱引用
    
    LogoHandler(LogoActivity activity)
    {
        activityRef = new WeakReference<LogoActivity>(activity);
    }

    
    public void handleMessage(Message msg)
    {
        LogoActivity activity = activityRef.get();
        // If the activity has already been collected, the message is dropped.
        if(activity != null)
            switch(msg.what)
            {
            default:
                break;

            case 10002:
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
        }
    }
}
