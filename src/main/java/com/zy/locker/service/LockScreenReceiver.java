package com.zy.locker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zy.locker.config.AppConfig;
import com.zy.locker.util.Logger;

/**
 * Turns screen and alarm broadcasts into lock service actions and flag changes.
 */
class LockScreenReceiver extends BroadcastReceiver {
    
   final LockService lockService;

LockScreenReceiver(LockService lockService)
   {
      super();
      this.lockService = lockService;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Logger.debug(lockService.tag, "mScreenOffReceiver action =" + intent.toString());
      // action is dereferenced directly, so only intents that carry an action may reach here.
      if (action.equals(Intent.ACTION_SCREEN_ON)) {

         lockService.showLock(context);

      } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
        
         // On screen off, alarmRinging is cleared and lockShowing is set.
         lockService.lockThread.setScreenOff(true);
         AppConfig.alarmRinging = false;

         AppConfig.lockShowing = true;
      } else if (action.contains("ALARM_ALERT")) {
         AppConfig.alarmRinging = true;
         lockService.dismissLock();
      }
   }   
}
