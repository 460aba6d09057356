/*
 * Closes the new-playlist dialog on cancel, so no playlist is created and both lists stay as they
 * were.
 */
package com.zy.locker.view;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final AudioGroupLayout groupLayout;

	DismissDialogListener(AudioGroupLayout groupLayout) {
		this.groupLayout = groupLayout;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
