/*
 * Shows the full song list with a side letter bar. Touching a letter jumps to the first row the
 * adapter maps to that letter and shows the letter in a hint view. The hint hides 700 ms later,
 * and any hide still pending is cancelled first. An empty view appears when the shared song list
 * is empty, and tapping it starts a scan; tapping a row plays from the full list.
 */
package com.zy.locker.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.activity.MusicFragment;
import com.zy.locker.adapter.AudioListAdapter;
import com.zy.locker.widget.LetterTouchListener;
import com.zy.locker.widget.MyLetterListView;

import java.util.HashMap;

/**
 * 按字母索引列表
 */
public class LetterIndexLayout extends RelativeLayout implements LetterTouchListener{

	private Context context;
	private LayoutInflater inflater;
	/** 根布局 */
	private View rootView;
	
	private ListView listView;
	public static AudioListAdapter letterAdapter;
	/**
	 * Static so that updateEmptyView and refreshList can run without an instance; both rely on a
	 * layout having been constructed.
	 */
	private static TextView emptyView;
	
	Handler handler = new Handler();
	PopupWindow popupWindow;
	private MyLetterListView letterListView;
	TextView letterHint;
	private Runnable hideHintTask = new HideLetterHintTask(this);

	public LetterIndexLayout(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		rootView = inflater.inflate(R.layout.activity_music_letter, null);
		addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		initViews();
		setListeners();
	}
	
	private void initViews(){
		listView = (ListView) findViewById(R.id.listview);
		letterAdapter = new AudioListAdapter(context, MusicFragment.audioList);
		emptyView = (TextView) findViewById(R.id.text_empty);
		letterListView = (MyLetterListView) findViewById(R.id.letter_list);
		letterHint = (TextView) findViewById(R.id.letter_hint);
		updateEmptyView();
		listView.setAdapter(letterAdapter);
	}
	
	private void setListeners(){

		letterListView
		.setOnTouchingLetterChangedListener(this);
		  letterAdapter.setListener(new PopupWindowCallback(this));
		
		listView.setOnScrollListener(new LetterScrollListener(this));
		emptyView.setOnClickListener(new OverlayClickListener(this));
		listView.setOnItemClickListener(new LetterItemClickListener(this));
	}
	
	public static void updateEmptyView() {
		// Null until a layout runs initViews, so an early call is ignored.
		if (emptyView != null) {
			if (MusicFragment.audioList != null && MusicFragment.audioList.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public static void refreshList(){
		updateEmptyView();
		letterAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onTouchingLetterChanged(String s) {
		HashMap<String, Integer> alphaIndexer = letterAdapter
				.getLetterIndex();
		String[] slideNavIndexAdapter = letterAdapter.getLetters();
		// Letters without an entry in the index map are ignored, so the list does not move and no
		// hint appears.
		if (alphaIndexer != null && alphaIndexer.get(s) != null) {
			int position = alphaIndexer.get(s);
			listView.setSelection(position);
			if (letterHint != null) {
				// The hint text is taken from the letters array at the row position, so that array
				// is indexed by row.
				letterHint.setText(slideNavIndexAdapter[position]);
				letterHint.setVisibility(VISIBLE);
			}
			// Example: touching A and then B within 700 ms cancels A's hide, so the hint stays
			// until 700 ms after B.
			handler.removeCallbacks(hideHintTask);
			handler.postDelayed(hideHintTask, 700);
		}

	}

}
