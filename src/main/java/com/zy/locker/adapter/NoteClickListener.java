/*
 * Handles a tap on a row's delete part: closes the open swiped item, stores the position in the
 * adapter and slides the whole row out.
 */
package com.zy.locker.adapter;

import android.view.View;

class NoteClickListener implements View.OnClickListener {
	private final View itemView;
	private final int position;
	final NoteAdapter owner;

	NoteClickListener(NoteAdapter adapter, int position, View itemView) {
	    owner = adapter;
	    this.position = position;
	    this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		owner.listView.closeOpenItem();
	    // Stored before the animation so SlideEndListener can report it when the slide ends.
	    owner.selectedPosition = position;
	    owner.playDeleteAnimation(itemView, owner.selectedPosition);
	}
}
