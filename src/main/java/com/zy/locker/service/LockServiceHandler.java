package com.zy.locker.service;

import android.os.Handler;
import android.os.Message;

import com.zy.locker.config.AppConfig;

import java.lang.ref.WeakReference;

/**
 * The weak reference lets the service be collected while messages are queued. Later messages are
 * dropped.
 */
public class LockServiceHandler extends Handler {
   private WeakReference<LockService> serviceRef;

   LockServiceHandler(LockService lockService) {
      serviceRef = new WeakReference<LockService>(lockService);
   }

   public void handleMessage(Message msg) {
      LockService lockService = serviceRef.get();
      if (lockService != null) {
         // Only dismissLockCode dismisses the lock. Other codes are ignored.
         if (AppConfig.dismissLockCode == msg.what) {
            lockService.dismissLock();
         }
      }
   }
}
