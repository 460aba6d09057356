/*
 * Caches the name, count and menu icon views of one playlist group header for PlaylistAdapter to
 * reuse.
 */
package com.zy.locker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    final PlaylistAdapter owner;
	TextView nameView;
	TextView countView;
	ImageView expandIcon;

	GroupViewHolder(PlaylistAdapter adapter) {
		owner = adapter;
	}
}
