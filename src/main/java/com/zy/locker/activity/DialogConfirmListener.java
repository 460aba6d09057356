package com.zy.locker.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	final DushBoxActivity activity;

	DialogConfirmListener(DushBoxActivity dushBoxActivity) {
		activity = dushBoxActivity;
	}

	/**
	 * Confirming the dialog empties the dustbin.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearAllData();
	}
}
