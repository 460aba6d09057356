/*
 * On click, gives the activity's contentEdit focus, then asks InputMethodManager to show the soft
 * keyboard for that field; the focus request comes first because the keyboard is shown for the
 * focused view.
 */
package com.zy.locker.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

//获取焦点点击事件，让软键盘弹起来
class FocusInputClickListener implements OnClickListener {

	final NoteActivity activity;
	
	FocusInputClickListener(NoteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.contentEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.showSoftInput(activity.contentEdit, 0);
	}

}
