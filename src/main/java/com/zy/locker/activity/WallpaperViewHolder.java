/*
 * Holds a grid cell's ImageView in its tag, along with the owning fragment.
 */
package com.zy.locker.activity;

import android.widget.ImageView;

class WallpaperViewHolder { public ImageView imageView;
final WallpaperFragment owner;

WallpaperViewHolder(WallpaperFragment fragment) { owner=fragment; }
}
