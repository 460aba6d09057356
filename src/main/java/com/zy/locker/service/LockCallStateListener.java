package com.zy.locker.service;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zy.locker.config.AppConfig;
import com.zy.locker.util.Logger;

/**
 * Hides the lock while a call rings or is active, and restores it when the phone goes idle.
 */
class LockCallStateListener extends PhoneStateListener {
   final LockService lockService;
private Context context;

public LockCallStateListener(LockService lockService, Context context)
   {
      super();
      this.lockService = lockService;
	this.context=context;
   }

   @Override
   public void onCallStateChanged(int state, String incomingNumber) {
      Logger.info(lockService.tag, "whb onCallStateChanged state = " + state);
      
      switch (state) {
      case TelephonyManager.CALL_STATE_RINGING:
      case TelephonyManager.CALL_STATE_OFFHOOK:
         // 如果得来电话则直接隐藏锁屏
         if (!AppConfig.inCall) {
            AppConfig.inCall = true;
            AppConfig.lockShowingBeforeCall = AppConfig.lockShowing;

            Intent intent = new Intent(context, LockService.class);
            intent.setAction("com.zy.locker.DISMISS_LOCK");
            context.startService(intent);
         }
         break;

      case TelephonyManager.CALL_STATE_IDLE:
         // 当前无电话，判断之前的锁屏状态，决定是否显示
         if (AppConfig.inCall) {
            AppConfig.inCall = false;

            if (AppConfig.lockShowingBeforeCall) {
               Intent intent = new Intent(context, LockService.class);
               intent.setAction("com.zy.locker.SHOW_LOCK");
               context.startService(intent);
            }
         }
         break;
      }
      super.onCallStateChanged(state, incomingNumber);
   }
}
