/*
 * Public holder of one row's views, plus the AudioListAdapter that owns it; the view fields are
 * filled by whoever builds the row.
 */
package com.zy.locker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GridItemHolder {
    final AudioListAdapter owner;
    public GridItemHolder(AudioListAdapter owner) {
        this.owner=owner;
    }
    public ImageView iconView;
    public TextView titleView;
    public ImageView badgeView;
    public TextView subtitleView;
    public TextView countView;
    public ImageView arrowView;
}
