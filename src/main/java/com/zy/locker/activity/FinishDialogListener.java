/*
 * Dialog button handler that finishes the memo editor, whichever button was pressed.
 */
package com.zy.locker.activity;

import android.content.DialogInterface;

class FinishDialogListener implements android.content.DialogInterface.OnClickListener {
    final WriteMemoActivity activity;

    FinishDialogListener(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
