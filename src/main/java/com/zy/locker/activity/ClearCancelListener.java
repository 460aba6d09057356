package com.zy.locker.activity;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {
	final DushBoxActivity activity;

	ClearCancelListener(DushBoxActivity dushBoxActivity) {
		activity = dushBoxActivity;
	}

	/**
	 * Cancel of the clear-all dialog: only dismisses; the dustbin stays as it is.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
