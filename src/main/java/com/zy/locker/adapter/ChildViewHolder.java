/*
 * Caches the views of one playlist song row so PlaylistAdapter can rebind a recycled row without
 * repeating view lookups.
 */
package com.zy.locker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    final PlaylistAdapter owner;
	TextView titleView;
	TextView artistView;
	TextView durationView;
	ImageView moreButton;
	ImageView playingIndicator;

	ChildViewHolder(PlaylistAdapter adapter) {
		owner = adapter;
	}
}
