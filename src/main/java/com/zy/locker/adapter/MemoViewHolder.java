/*
 * Holds one memo row's content, time and type views, stored in the row's tag by MemoAdapter.
 */
package com.zy.locker.adapter;

import android.widget.TextView;

class MemoViewHolder {
    final MemoAdapter adapter;
	TextView contentView;
	TextView timeView;
	TextView typeView;

	MemoViewHolder(MemoAdapter owner) {
		adapter = owner;
	}
}
