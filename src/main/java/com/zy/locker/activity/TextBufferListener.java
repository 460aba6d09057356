package com.zy.locker.activity;

import com.zy.locker.dialog.TextListener;

class TextBufferListener implements TextListener {

	final NoteActivity activity;
	
	TextBufferListener(NoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(StringBuffer buffer) {
		// Called with the edited text; dateText is updated on every change.
		activity.dateText.setText(buffer);
	}
}
