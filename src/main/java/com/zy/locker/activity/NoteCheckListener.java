/*
 * Stores one row's checkbox state on the note at the same position; the bulk delete later reads
 * that flag back through isDelSelect.
 */
package com.zy.locker.activity;

import com.zy.locker.adapter.ItemCheckListener;
import com.zy.locker.util.Logger;

class NoteCheckListener implements ItemCheckListener {

	final NoteFragment fragment;
	
	NoteCheckListener(NoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemChecked(int position, boolean isChecked) {
		Logger.info("item isChecked", position+"   "+isChecked);
		// position must index the fragment's notes list, which is the same list the adapter shows.
		fragment.notes.get(position).setDelSelect(isChecked);
	}

}
