package com.zy.locker.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class CheckedChangeListener implements OnCheckedChangeListener {

	final NoteActivity activity;

	CheckedChangeListener(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the box rather than isChecked. Checked means an important note with priority 1;
		// otherwise priority is 0.
		if (activity.remindCheckBox.isChecked()) { // 重要笔记
			activity.priority = 1;
		} else {
			activity.priority = 0;
		}
	}

}
