/*
 * Holds the views of one note row: title, time, status badge, star, content, delete and selection
 * parts.
 */
package com.zy.locker.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NoteHolder {
	TextView titleView;
	TextView timeView;
	RelativeLayout statusLayout;
	RelativeLayout contentLayout;
	RelativeLayout deleteLayout;
	ImageView starIcon;
	TextView dayView;
	TextView unitView;
	TextView tagView;
	RelativeLayout editLayout;
	CheckBox checkBox;

}
