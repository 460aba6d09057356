package com.zy.locker.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class MemoViewHolder2 {
	final MemoAdapter2 adapter;

	MemoViewHolder2(MemoAdapter2 adapter) {
		this.adapter = adapter;
	}

	RelativeLayout contentLayout;
	TextView diaryView;
	TextView timeView;

}
