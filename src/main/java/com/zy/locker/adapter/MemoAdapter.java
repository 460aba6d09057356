/*
 * Shows two kinds of entry in one list. The first memoCount items are MemoInfo and the rest
 * NoteSQLInfo, and getView casts each by its position, labelling them "便签" and "备忘". Memo text
 * goes through EmojiUtil to turn emoji codes into images; notes show their title and activity
 * time. A null item list counts as empty, and rows reuse their views through a MemoViewHolder kept
 * in the view tag.
 */
package com.zy.locker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.domain.MemoInfo;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.util.EmojiUtil;

import java.util.ArrayList;

public class MemoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Order must match memoCount: with memoCount 2 and items [memo, memo, note], rows 0–1 render
	 * as memos and row 2 as a note.
	 */
	public ArrayList<Object> items;

	/**
	 * Holds only the most recently bound row's holder; getView reassigns it on each call.
	 */
	private MemoViewHolder holder;
	private int memoCount;

	public MemoAdapter(Context context, ArrayList<Object> items, int memoCount) {
		this.context = context;
		this.items = items;
		this.memoCount = memoCount;

	}

	@Override
	public int getCount() {
		int size = 0;
		if (items == null) {
			size = 0;
		} else {
			size = items.size();
		}

		return size;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.memo_list_item, null);
			holder = new MemoViewHolder(this);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.memoContent);
			holder.timeView = (TextView) convertView.findViewById(R.id.memoTime);
			holder.typeView=(TextView)convertView.findViewById(R.id.memoType);
			convertView.setTag(holder);
		} else {
			holder = (MemoViewHolder) convertView.getTag();
		}
		// If an item before memoCount is not a MemoInfo, or one after it not a NoteSQLInfo, the
		// cast throws ClassCastException.
		if(position<memoCount){
			MemoInfo memo=(MemoInfo) items.get(position);
			holder.contentView.setText(EmojiUtil.replaceEmojiCodes(context,
					memo.getDiary()));
			holder.timeView.setText(memo.getTime());
			holder.typeView.setText("便签");
		}else{
			NoteSQLInfo note=(NoteSQLInfo) items.get(position);
			holder.contentView.setText(note.getTitle());
			holder.timeView.setText(note.getActivityTime());
			holder.typeView.setText("备忘");
		}
		return convertView;
	}

}
