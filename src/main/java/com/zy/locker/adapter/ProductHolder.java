/*
 * Caches a product row's icon and name views for reuse.
 */
package com.zy.locker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductHolder {
	ImageView icon;
	TextView name;
}
