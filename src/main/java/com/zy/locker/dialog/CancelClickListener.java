/*
 * Dismisses its ReminderTypeDialog when the clicked view is the cancel button; clicks on any other
 * view are ignored.
 */
package com.zy.locker.dialog;

import android.view.View;

import com.zy.locker.R;

class CancelClickListener implements View.OnClickListener {
    final ReminderTypeDialog owner;

    CancelClickListener(ReminderTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.type_cancel_button) {
            owner.dismiss();
        }
    }
}
