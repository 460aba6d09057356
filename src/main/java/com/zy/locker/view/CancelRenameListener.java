/*
 * Closes the rename dialog on cancel and leaves every playlist unchanged.
 */
package com.zy.locker.view;

import android.content.DialogInterface;

class CancelRenameListener implements DialogInterface.OnClickListener {
	final AudioGroupLayout groupLayout;

	CancelRenameListener(AudioGroupLayout groupLayout) {
		this.groupLayout = groupLayout;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
