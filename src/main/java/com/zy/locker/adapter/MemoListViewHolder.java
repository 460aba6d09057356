/*
 * Holds the content area, diary text and time views of one memo row, plus its adapter.
 */
package com.zy.locker.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class MemoListViewHolder {
	final MemoListAdapter adapter;

	MemoListViewHolder(MemoListAdapter adapter) {
		this.adapter = adapter;
	}

	RelativeLayout contentLayout;
	TextView diaryView;
	TextView timeView;

}
