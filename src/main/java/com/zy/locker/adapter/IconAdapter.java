/*
 * Feeds a grid of function entries, pairing each drawable in iconResIds with the title at the same
 * index from the function_items string array. getView reuses a view only when it is a
 * RelativeLayout, finding its IconHolder through the view tag.
 */
package com.zy.locker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.locker.R;

public class IconAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The icon count sets getCount, so function_items needs at least as many titles as there are
	 * icons here.
	 */
	public static int[] iconResIds = { R.drawable.ic_view_picture,
			R.drawable.btn_panel_photo, R.drawable.ic_im_video, R.drawable.ic_score,
			R.drawable.ic_web_focus, R.drawable.ic_cal_cloud,R.drawable.ic_note_more, 
			R.drawable.ic_app_locker, R.drawable.ic_settings };
	public String[] titles;

	public IconAdapter(Context context) {
		this.context = context;
		this.titles = this.context.getResources().getStringArray(
				R.array.function_items);
	}

	@Override
	public int getCount() {
		return iconResIds.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed; callers work from the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		IconHolder holder = null;
		// Any view that is not a RelativeLayout is inflated anew rather than reused.
		if (convertView == null || !(convertView instanceof RelativeLayout)) {
			convertView = View.inflate(context, R.layout.ui_icon_item_layout,
					null);

			holder = new IconHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.func_icon);
			holder.label = (TextView) convertView.findViewById(R.id.func_label);
			convertView.setTag(holder);
		} else {
			holder = (IconHolder) convertView.getTag();
		}

		// The icon is applied as the view background, not as its image.
		holder.icon.setBackgroundResource(iconResIds[position]);
		holder.label.setText(titles[position]);

		return convertView;
	}

}
