/*
 * Feeds a SwipeListView from a flat list of MemoInfo entries, some of which also serve as date
 * headers. An entry that is also in the dateHeaders list is shown as a date row that cannot be
 * clicked. Every other entry is shown as a memo row with its time and its diary text. The header
 * list is fixed in the constructor, but the rows arrive later through setMemos, so getCount
 * reports zero until that call. Each memo row gets a click listener built from the adapter, the
 * row's position and the row view.
 */
package com.zy.locker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.domain.MemoInfo;
import com.zy.locker.util.EmojiUtil;
import com.zy.locker.widget.SwipeListView;

import java.util.ArrayList;

public class MemoListAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private ArrayList<MemoInfo> memos;
	private ArrayList<MemoInfo> dateHeaders;
	/**
	 * Read once from the SwipeListView in the constructor and then used as the width of every memo
	 * row's content area.
	 */
	private int rightViewWidth = 0;
	int selectedPosition=-1;
	OnItemActionListener actionListener=null;
	SwipeListView swipeListView;
	public MemoListAdapter(Context context, ArrayList<MemoInfo> dateHeaders,SwipeListView swipeListView) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dateHeaders = dateHeaders;
		this.swipeListView=swipeListView;
		rightViewWidth = swipeListView.getRightViewWidth();
	}

	@Override
	public int getCount() {
		return memos == null ? 0 : memos.size();
	}

	@Override
	public Object getItem(int position) {
		return memos == null ? null : memos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Uses contains, so any entry equal to a header counts as one; disabling it stops the
		// ListView from selecting or clicking date rows.
		if(dateHeaders.contains(memos.get(position))){
			return false;
		}else{
			return super.isEnabled(position);
		}
	}
	public void setMemos(ArrayList<MemoInfo> memos){
		this.memos=memos;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new view in either branch, and the passed convertView is
		// overwritten.
		if(dateHeaders.contains(memos.get(position))){
			convertView= inflater.inflate(R.layout.item_list_memo_2, null);				
			((TextView) convertView.findViewById(R.id.diary_item_tag_time)).setText(memos.get(position).getDate());
		}else{
			final MemoListViewHolder holder;
			holder = new MemoListViewHolder(this);
			convertView= inflater.inflate(R.layout.item_list_memo, null);				
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_list_item);
			holder.diaryView = (TextView) convertView.findViewById(R.id.tv_time_memo);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_date);
			MemoInfo info = memos.get(position);
			holder.timeView.setText(info.getTime());
			holder.diaryView.setTextColor(context.getResources().getColor(R.color.black)); 
			holder.diaryView.setText(EmojiUtil.replaceEmojiCodes(context, info.getDiary()));
			// The content area is given the swipe list's right view width and stretched to the
			// full row height.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rightViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.contentLayout.setLayoutParams(params);
			// The listener gets the adapter, this row's position and the inflated row view.
			holder.contentLayout.setOnClickListener(new SwipeClickListener(this,position,convertView));
		}
		return convertView;
	}
	public void setOnItemActionListener(OnItemActionListener listener){
		this.actionListener=listener;
	}
}
