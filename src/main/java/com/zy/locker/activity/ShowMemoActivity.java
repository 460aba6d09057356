/*
 * Lists memos grouped by date in one flat list. Each date gets a header MemoInfo followed by that
 * date's memos. That list and the separate header list are given to MemoListAdapter. Every
 * onResume builds a new adapter from MemoDao, so memos written in WriteMemoActivity appear on
 * return. refreshList updates the existing adapter in place instead. Only memos whose flag is "1"
 * are shown, and the empty image appears when the flat list holds nothing.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zy.locker.R;
import com.zy.locker.adapter.MemoListAdapter;
import com.zy.locker.database.MemoDao;
import com.zy.locker.domain.MemoInfo;
import com.zy.locker.util.ViewUtils;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.widget.SwipeListView;

import java.util.ArrayList;

/**
 * 展示备忘录
 */
public class ShowMemoActivity extends Activity implements View.OnClickListener {
	private ImageView backButton;
	private ImageButton addButton;
	private SwipeListView memoList;
	private ImageView emptyView;
	private MemoListAdapter memoAdapter;

	private RelativeLayout contentLayout;

	/**
	 * Headers and memos are mixed here in display order; each header also appears in dateHeaders.
	 */
	ArrayList<MemoInfo> memos;// 备忘录列表，显示的列表
	private ArrayList<MemoInfo> dateHeaders;// 备忘录列表中的日期头部
	MemoDao memoDao;
	
	/**
	 * Built when the activity is constructed, so it is ready before onCreate registers it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new MemoItemClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature is requested before any content is set, since window features cannot
		// be requested after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memo_main_view);
		initViews();
	}

	private void initViews() {
		memos = new ArrayList<MemoInfo>();
		dateHeaders = new ArrayList<MemoInfo>();
		backButton = (ImageView) findViewById(R.id.memo_back_btn);
		backButton.setOnClickListener(this);
		addButton = (ImageButton) findViewById(R.id.memo_add_btn);
		addButton.setOnClickListener(this);
		contentLayout = (RelativeLayout) findViewById(R.id.memo_content_layout);
		memoList = (SwipeListView) findViewById(R.id.memo_list);
		memoList.setOnItemClickListener(itemClickListener);
		emptyView = (ImageView) findViewById(R.id.empty_layout);
		memoDao = MemoDao.getInstance(this);
	}

	/**
	 * 加载备忘录列表
	 */
	private void loadMemos() {
		// Both lists are cleared first so that repeated loads do not append duplicates.
		memos.clear();
		dateHeaders.clear();
		fetchMemos();
		
		// A new adapter is created on each load and replaces the list's previous one.
		memoAdapter = new MemoListAdapter(this, dateHeaders, memoList);
		memoAdapter.setMemos(memos);
		memoAdapter.setOnItemActionListener(new MemoHideListener(this));
		memoList.setAdapter(memoAdapter);
	}

	/**
	 * 搜索并整理备忘，最主要是分类，按日期分类
	 */
	private void fetchMemos() {
		ArrayList<MemoInfo> tempList = new ArrayList<MemoInfo>();
		tempList = liveMemos(memoDao.queryAll());
		// Grouping reads index 0, so an empty result is skipped and memos stays empty.
		if (tempList.size() > 0) {
			groupByDate(tempList);
		}
	}

	/**
	 * Needs loadMemos to have run first, because memoAdapter is null until then.
	 */
	public void refreshList() {
		// 显示已经保存的备忘录信息
		memos.clear();
		dateHeaders.clear();
		fetchMemos();
		memoAdapter.setMemos(memos);
		memoAdapter.notifyDataSetChanged();

		if (memos.size() > 0)
			emptyView.setVisibility(View.GONE);
		else
			emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * 按日期对备忘录进行分类，为每个日期添加一个头部
	 * 
	 * @param memoList 备忘录列表
	 */
	private void groupByDate(ArrayList<MemoInfo> memoList) {
		// 时间列表
		ArrayList<String> dateList = new ArrayList<String>();
		String date;

		// tag记录上一个时间，时间改变时存入新的时间
		String tag = memoList.get(0).getDate();
		dateList.add(tag);
		for (MemoInfo memoInfo : memoList) {
			date = memoInfo.getDate();
			if (tag.equals(date)) {
				tag = date;
			} else {
				tag = date;
				dateList.add(tag);
			}
		}
		memoList.clear();
		for (String dateM : dateList) {
			memoList.clear();
			// The parameter is replaced by each date's query result, filtered the same way as the
			// full list.
			memoList = liveMemos(memoDao.queryByDate(dateM));
			// The header records its index in memos, taken before it is added; for example, if
			// date A has two memos, A gets 0 and the next header gets 3.
			MemoInfo header = new MemoInfo(dateM, memos.size());
			dateHeaders.add(header);
			memos.add(header);
			memos.addAll(memoList);
		}
	}

	/** The memos of the list with flag "1", leaving out those in the dustbin. */
	private static ArrayList<MemoInfo> liveMemos(ArrayList<MemoInfo> list) {
		ArrayList<MemoInfo> live = new ArrayList<MemoInfo>();
		for (MemoInfo memo : list) {
			// The literal comes first, so a memo with a null flag is simply left out.
			if ("1".equals(memo.getFlag())) {
				live.add(memo);
			}
		}
		return live;
	}

	/**
	 * 再次加载备忘录列表
	 */
	private void reloadMemos() {
		loadMemos();
		// The empty image is shown only when no headers or memos were loaded.
		if (memos.size() > 0)
			emptyView.setVisibility(View.GONE);
		else
			emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.memo_back_btn) {
			finish();
		} else if (v.getId() == R.id.memo_add_btn) { // 备忘添加按钮
			Intent intent = new Intent();
			intent.setClass(this, WriteMemoActivity.class);
			// The "type" extra set to "write" opens the writer for a new memo.
			intent.putExtra("type", "write");
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up memos added or changed on other screens.
		reloadMemos();
		contentLayout.setVisibility(View.VISIBLE);
		AnalyticsHelper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}

	@Override
	protected void onDestroy() {
		ViewUtils.recycleView(findViewById(R.id.memo_root_view));
		super.onDestroy();
	}
}
