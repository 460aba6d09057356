/*
 * Click handler that closes the settings help dialog and then finishes SettingActivity.
 */
package com.zy.locker.activity;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final SettingActivity activity;

    DismissAndFinishListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.helpDialog.dismiss();
        activity.finish();
    }
}
