/*
 * Click handler that dismisses the settings help dialog and leaves SettingActivity open.
 */
package com.zy.locker.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final SettingActivity activity;

    DismissDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.helpDialog.dismiss();
    }
}
