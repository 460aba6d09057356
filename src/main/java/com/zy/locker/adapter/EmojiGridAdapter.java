package com.zy.locker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zy.locker.util.ViewUtils;

/**
 * One page of the emoji panel: an image for each drawable id, in the given order.
 */
public class EmojiGridAdapter extends BaseAdapter {
	private Context context;
	private Integer[] ids;

	public EmojiGridAdapter(Context context, Integer[] ids) {
		this.context = context;
		this.ids = ids;
	}

	@Override
	public int getCount() {
		return ids.length;
	}

	@Override
	public Object getItem(int position) {
		return ids[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			int size = ViewUtils.dipToPx(context, 36);
			imageView.setLayoutParams(new GridView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		imageView.setImageResource(ids[position]);
		return imageView;
	}
}
