package com.zy.locker.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ToastClickListener implements OnClickListener {

	final NoteActivity activity;
	
	ToastClickListener(NoteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Any click shows a short toast with the fixed text "00000"; the clicked view is not used.
		Toast.makeText(activity, "00000", Toast.LENGTH_SHORT).show(); 
	}
}
