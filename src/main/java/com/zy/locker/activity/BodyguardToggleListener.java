/*
 * Runs when the bodyguard setup dialog reports back, and keeps the is_open_phonebodyguard
 * preference, statusText and guardToggle in step with each other on both paths.
 */
package com.zy.locker.activity;

import com.zy.locker.database.LockerPrefs;
import com.zy.locker.dialog.PhoneBodyguardCallback;

/**
 * Applies the guard dialog's outcome. The dialog's emailSaved field decides the branch, not the
 * callback call itself.
 */
class BodyguardToggleListener implements PhoneBodyguardCallback {
    final PhoneBodyguardActivity activity;

    BodyguardToggleListener(PhoneBodyguardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult() {
        if (activity.guardDialog.emailSaved) {
            LockerPrefs.getInstance(activity).putBoolean("is_open_phonebodyguard", true);
            activity.statusText.setText("已开启手机保镖");
            activity.guardToggle.setChecked(true);
            // Only the enable path resets send_email_time to -1, the same value GestureCallback
            // writes after a correct pattern.
            LockerPrefs.getInstance(activity).putInt("send_email_time", -1);
            // The setup text switches to the re-setup wording only here; the off path leaves it as
            // it was.
            activity.setupText.setText("重新设置邮箱与防盗密码");
        } else {
            LockerPrefs.getInstance(activity).putBoolean("is_open_phonebodyguard", false);
            activity.statusText.setText("已关闭手机保镖");
            activity.guardToggle.setChecked(false);
        }
    }
}
