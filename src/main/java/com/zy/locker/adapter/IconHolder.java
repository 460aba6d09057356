/*
 * Caches a function row's icon and label views for reuse.
 */
package com.zy.locker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconHolder {

	ImageView icon;
	TextView label;
	
}
