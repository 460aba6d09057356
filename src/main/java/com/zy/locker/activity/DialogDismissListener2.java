package com.zy.locker.activity;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
	final DushBoxActivity activity;

	DialogDismissListener2(DushBoxActivity dushBoxActivity) {
		activity = dushBoxActivity;
	}

	/**
	 * Dialog button handler that only dismisses; the dustbin stays as it is.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
