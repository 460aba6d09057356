/*
 * Switches the phone bodyguard off when confirmed. It resets the status text and toggle, writes
 * false to both the is_open_phonebodyguard and is_open_funtion preferences, then stops
 * AlarmService.
 */
package com.zy.locker.activity;

import android.content.Intent;

import com.zy.locker.database.LockerPrefs;
import com.zy.locker.service.AlarmService;

class BodyguardCloseListener implements SimpleCallback {
    final PhoneBodyguardActivity activity;

    BodyguardCloseListener(PhoneBodyguardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.statusText.setText("已关闭手机保镖");
        activity.guardToggle.setChecked(false);
        LockerPrefs.getInstance(activity).putBoolean("is_open_phonebodyguard", false);
        LockerPrefs.getInstance(activity).putBoolean("is_open_funtion", false);
        Intent stopIntent = new Intent(activity, AlarmService.class);
        activity.stopService(stopIntent);
    }
}
