/*
 * Shows a list of strings, one per list_items row, reusing recycled views and writing each string
 * into their itemText view.
 */
package com.zy.locker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.locker.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> items;
	/**
	 * Holds only the most recently bound text view.
	 */
	private TextView textView = null;

	public StringListAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects items to be non-null, while getCount returns 0 for a null list.
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.list_items, null);
		}
		this.textView = (TextView) convertView.findViewById(R.id.itemText);

		this.textView.setText(items.get(position));

		return convertView;
	}

}
