/*
 * Shows a grid of image resources and overlays a check mark on each one whose flag in the parallel
 * checked array is true. setChecked swaps the whole array and refreshes the views.
 */
package com.zy.locker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zy.locker.R;

public class ImageCheckAdapter extends BaseAdapter {

	private Context context;
	private int[] imageIds;
	/**
	 * Indexed by position like imageIds, so it must be at least as long.
	 */
	private boolean[] checked;

	public ImageCheckAdapter(Context context, int[] images,
			boolean[] isChecked) {
		this.context = context;
		this.imageIds = images;
		this.checked = isChecked;
	}

	public void setChecked(boolean[] isChecked) {
		this.checked = isChecked;
		// Redraws the visible views with the new flags.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable resource id.
		return this.imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.image_check_item, null);
		}

		ImageView imageImg = (ImageView) convertView
				.findViewById(R.id.emotionsImg);

		ImageView checkedImg = (ImageView) convertView
				.findViewById(R.id.checkedImg);

		imageImg.setImageResource(this.imageIds[position]);

		if (checked[position]) {
			checkedImg.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the mark's space, so the layout does not shift when toggled.
			checkedImg.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
