/*
 * Dialog button handler for the memo editor that dismisses the dialog, whichever button was
 * pressed.
 */
package com.zy.locker.activity;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final WriteMemoActivity activity;

    DialogDismissListener(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
