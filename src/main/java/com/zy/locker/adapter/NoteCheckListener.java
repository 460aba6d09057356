/*
 * Forwards a row checkbox change, with the position captured when the row was bound, to the
 * adapter's checkListener if one is set.
 */
package com.zy.locker.adapter;

import android.widget.CompoundButton;

class NoteCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;
	final NoteAdapter owner;

	NoteCheckListener(NoteAdapter adapter, int position) {
	    owner = adapter;
	    this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    buttonView.getTag();
	    if (owner.checkListener != null)
	        owner.checkListener.onItemChecked(position, isChecked);
	}
}
