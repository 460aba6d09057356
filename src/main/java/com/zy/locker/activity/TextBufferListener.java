package com.zy.locker.activity;

import com.zy.locker.dialog.TextListener;

class TextBufferListener implements TextListener {

	final NoteActivity activity;
	
	TextBufferListener(NoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimePicked(StringBuffer buffer) {
		// Called with the picked date and time; dateText shows it.
		activity.dateText.setText(buffer);
	}
}
