package com.zy.locker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zy.locker.database.LockerPrefs;

/**
 * Reacts to the "state" extra. 0 pauses audio and may start AlarmService. 1 may show the earplug
 * prompt. Any other value is ignored.
 */
class HeadsetReceiver extends BroadcastReceiver {
   final LockService lockService;
  HeadsetReceiver(LockService service)
   {
      super();
      this.lockService = service;
   }

   public void onReceive(Context context, Intent intent)
   {
      LockerPrefs prefs = LockerPrefs.getInstance(context);
      if (intent.hasExtra("state"))
      {
         // hasExtra was checked, so the 0 and 1 defaults of getIntExtra never apply.
         if (intent.getIntExtra("state", 0) == 0)
         {
            // Pause is sent only when a player exists.
            if (AudioPlayService.mediaPlayer != null)
            {
               Intent pauseIntent = new Intent(context,
                     AudioPlayService.class);
               pauseIntent.setAction("mediaPause");
               lockService.startService(pauseIntent);
            }
           // AlarmService starts only when both "is_open_funtion" and "is_open_phonebodyguard" are
           // true.
           if (LockerPrefs.getInstance(
                    lockService.getApplicationContext()).getBoolean(
                    "is_open_funtion", false)
                    && prefs.getBoolean(
                          "is_open_phonebodyguard", false))
               lockService.startService(new Intent(lockService,
                     AlarmService.class));
         } else if (intent.getIntExtra("state", 1) == 1)
         {
           // The shortcut pref defaults to on. The prompt is skipped while "is_open_funtion" is
           // set.
           if (prefs.getBoolean("is_open_phone_shortcut",
                    true)&&!prefs.getBoolean("is_open_funtion", false))
            {
               lockService.showCloseEarPlug();
            }
         }
      }
   }
}
