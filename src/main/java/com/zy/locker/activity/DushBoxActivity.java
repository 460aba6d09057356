/*
 * Lists the memos and notes whose flag is "0" in one expandable list and lets the user empty them
 * all. initViews builds the merged list, which also fills the memoList and noteList fields. It
 * then sets a MemoAdapter that is told how many leading entries are memos. showClearDialog reads
 * those fields to pick its message, so it depends on initViews having run. clearAllData deletes
 * each flagged memo by id and each note by note id, then rebuilds the adapter from a fresh query.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;
import com.zy.locker.R;
import com.zy.locker.adapter.MemoAdapter;
import com.zy.locker.database.MemoDao;
import com.zy.locker.database.NoteDao;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.domain.MemoInfo;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.util.ViewUtils;

import java.util.ArrayList;

/**
 * 数据箱显示页面
 *
 */
public class DushBoxActivity extends Activity implements OnClickListener {
	private ImageView backButton;
	private ImageView clearButton;
	private ActionSlideExpandableListView listView;
	private ArrayList<MemoInfo> memoList;
	private ArrayList<NoteSQLInfo> noteList;
	private MemoAdapter dustbinAdapter;
	MemoDao memoDb;
	NoteDao noteDb;
	/**
	 * Memos followed by notes, rebuilt on each call to buildMergedList.
	 */
	ArrayList<Object> mergedList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dushbox);
		initViews();
		setupListView();
	}

	/**
	 * 初始化所有控件
	 */
	public void initViews(){
		backButton =(ImageView)findViewById(R.id.back_dushbox_back);
		backButton.setOnClickListener(this);
		clearButton =(ImageView)findViewById(R.id.clear_dushbox_back);
		clearButton.setOnClickListener(this);
		listView = (ActionSlideExpandableListView) findViewById(R.id.dushbox_info_list);	
		mergedList = new ArrayList<Object>();
		memoDb = MemoDao.getInstance(this);
		noteDb = NoteDao.getInstance(this);
		// The third argument is the number of flag "0" memos, which marks where memos end and
		// notes begin in the merged list.
		dustbinAdapter = new MemoAdapter(this, buildMergedList(), memoDb.queryByFlag("0").size());			
		listView.setAdapter(dustbinAdapter);					
	}

	public void setupListView() {			
		// Registers the listener for taps on the two item views with these ids.
		listView.setItemActionListener(new ItemButtonListener(this),
					R.id.delete_view, R.id.deleteitem);		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_dushbox_back:
			finish();
			break;
		case R.id.clear_dushbox_back:
			showClearDialog();
			break;
		}
	}

	/**
	 * 展示清空数据的确认对话框
	 */
	public void showClearDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Only the message differs when both lists are empty; both buttons are still shown.
		if(memoList.size()==0&&noteList.size()==0){
			builder.setMessage("您没有可删的数据").setIcon(R.drawable.lotject);
		}else{
			builder.setMessage("您确定要删除全部数据吗?").setIcon(R.drawable.lotject);
		}
		builder.setTitle("温馨提示：");
		builder.setPositiveButton("确认",new DialogConfirmListener(this));
        builder.setNegativeButton("取消",new ClearCancelListener(this));
        // The dialog can only be closed through one of its two buttons.
        builder.setCancelable(false);
        builder.create().show();	
	}
	
	/**
	 * 清空数据箱中的信息
	 */
	public void clearAllData(){
		// Both lists are queried again so items flagged since the page opened are deleted too.
		memoList = memoDb.queryByFlag("0");
		noteList = noteDb.queryByFlag("0");
		if(memoList != null || noteList != null){
			for(int i = 0 ; i<memoList.size() ; i++){
				memoDb.delete(memoList.get(i).getId());
			}
			for(int x = 0 ; x<noteList.size() ; x++){
				noteDb.deleteByNote(noteList.get(x).getNoteId());
			}
			this.mergedList = this.buildMergedList();
			this.refreshAdapter();
		}
	}

	/**
	 * 设置listView的数组
	 */
	public ArrayList<Object> buildMergedList(){
		// Only memos and notes with flag "0" go into the list, memos first. The memo
		// count passed to MemoAdapter relies on this order.
		mergedList = null;
		mergedList = new ArrayList<Object>();
		memoList = memoDb.queryByFlag("0");
			for(int x  = 0 ; x < memoList.size() ; x++ ){
				mergedList.add(memoList.get(x));
	    	}			
			noteDb = NoteDao.getInstance(this);
			noteList = new ArrayList<NoteSQLInfo>();			
			noteList = noteDb.queryByFlag("0");
			// A null note list leaves the result with memos only.
			if(noteList != null){			
			for(int y  = 0 ; y < noteList.size() ; y++ ){				
					mergedList.add(noteList.get(y));						
			}
			return mergedList;
			}else{
				return mergedList;
			}
	}
	
	/**
	 * 刷新adapter
	 */
	public void refreshAdapter() {
		dustbinAdapter = null;
		// A new adapter is set instead of notifying the old one, with the memo count queried again
		// to match the rebuilt list.
		dustbinAdapter = new MemoAdapter(this, buildMergedList(), memoDb.queryByFlag("0").size());
		listView.setAdapter(dustbinAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// The root view is released through ViewUtils before the activity is destroyed.
		ViewUtils.recycleView(findViewById(R.id.dushbox_rootview));
		super.onDestroy();
	}

}
