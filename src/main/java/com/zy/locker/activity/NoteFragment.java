package com.zy.locker.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.locker.LockerApplication;
import com.zy.locker.NoteAlarmScheduler;
import com.zy.locker.R;
import com.zy.locker.adapter.NoteAdapter;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.background.NoteSaveTask;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.NoteDao;
import com.zy.locker.dialog.ReminderTypeDialog;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.util.AlarmScheduler;
import com.zy.locker.widget.SwipeListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the saved notes in a swipe list and manages selection-mode deletes. onResume reloads the
 * notes with flag "1" and orders them: alarm notes first, then future notes, then past ones.
 * Deleting, either by swiping one row through NoteDeleteListener or in bulk through the delete
 * button, sets flag "0" and updates the row. It also re-saves any affected alarm note, reschedules
 * alarms and tells the listener. Edit mode is held in the static NoteAdapter.editMode and toggled
 * by the buttons found in the host activity.
 */
public class NoteFragment extends Fragment implements OnClickListener {

	NoteDao noteDao;
	/**
	 * The adapter shows this same list object, and the listeners index it by position, so it is
	 * always refilled in place.
	 */
	List<NoteSQLInfo> notes = new ArrayList<NoteSQLInfo>();

	private SwipeListView listView;

	NoteAdapter adapter;

	private TextView editButton;
	TextView emptyView;
	private TextView cancelEditButton;
	private TextView selectAllButton;
	private ImageButton selectModeButton;
	private ImageButton moreButton;
	/**
	 * Reread from preferences before each delete, because isAlarmNoteId compares against them.
	 */
	String alarmNormalNoteId, alarmBirthdayNoteId;
	private ReminderTypeDialog dialog;

	/**
	 * May be null; notifyDataChanged then does nothing.
	 */
	public ActionCallback listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_note, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		noteDao = NoteDao.getInstance(getActivity());
		bindViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 刷新笔记
	 */
	private void refreshNotes() {
		// If the query returns null, the empty view is shown and the old notes list is left as it
		// was. Otherwise the notes are split into three groups, the future group is sorted, and
		// the groups are joined in a fixed order.
		NoteSQLInfo note;
		List<NoteSQLInfo> sortedNotes = new ArrayList<NoteSQLInfo>();// 排序后的笔记
		List<NoteSQLInfo> pastNotes = new ArrayList<NoteSQLInfo>();// 存放已过时间的
		List<NoteSQLInfo> futureNotes = new ArrayList<NoteSQLInfo>();// 存放未到时间的
		List<NoteSQLInfo> nodate = new ArrayList<NoteSQLInfo>();// 存放无时间
		
		List<NoteSQLInfo> tempNotes = null;
		
		if((tempNotes = noteDao.queryByFlag("1")) == null) {
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		for (int i = 0; i < tempNotes.size(); i++) {
			note = tempNotes.get(i);
			String stime = tempNotes.get(i).getActivityTime();
			// 对有时间的进行分类
			if ("alarmNote".equals(note.getType())) {
				nodate.add(note);
			} else if (NoteAlarmScheduler.isPast(completeTimestamp(stime))) {
				pastNotes.add(note);
			} else {
				futureNotes.add(note);
			}

		}
		// 对未到时间的笔记按时间排序
		for (int i = 0; i < futureNotes.size(); i++) {
			for (int j = 0; j < futureNotes.size() - 1; j++) {
				NoteSQLInfo temp1 = futureNotes.get(j);
				NoteSQLInfo temp2 = futureNotes.get(j + 1);
				String stime1 = temp1.getActivityTime();
				String stime2 = temp2.getActivityTime();
				if (NoteAlarmScheduler.isNotEarlier(completeTimestamp(stime1), completeTimestamp(stime2))) {
					futureNotes.set(j,temp2);
					futureNotes.set(j + 1,temp1);
				}
			}
		}
		// 最常显示的顺序是无时间的——未到时间——已过时间
		for (int i = 0; i < nodate.size(); i++) {
			sortedNotes.add(nodate.get(i));
		}
		for (int i = 0; i < futureNotes.size(); i++) {
			sortedNotes.add(futureNotes.get(i));
		}
		for (int i = 0; i < pastNotes.size(); i++) {
			sortedNotes.add(pastNotes.get(i));
		}
		notes.clear();
		notes.addAll(sortedNotes);
		
		adapter.notifyDataSetChanged();
		if (notes.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

	}

	/**
	 * Turns a stored time into a full timestamp. If there is no "年", the current year and "年" are
	 * put in front. If there is neither "时" nor "分", "23时59分59秒" is added, so a date-only note
	 * counts as the end of that day. Otherwise "0秒" is added; for example, "10时30分" becomes
	 * "10时30分0秒".
	 */
	public String completeTimestamp(String st) {
		Calendar c = Calendar.getInstance();
		// 年月时分秒
		if (st.indexOf("年") == -1) {
			st = c.get(Calendar.YEAR) + "年" + st;
		}
		if (st.indexOf("时") == -1 && st.indexOf("分") == -1) {
			st += "23时59分59秒";
		} else {
			st += "0秒";
		}
		return st;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// editMode is static and would otherwise carry over into the next instance.
		NoteAdapter.editMode = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPageEnd("NoteFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onPageStart("NoteFragment");
		// Reloading on each resume picks up notes changed while the fragment was hidden.
		refreshNotes();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The views are looked up on the activity, not on the fragment's own layout, so they must
	 * exist in the activity's hierarchy by onActivityCreated.
	 */
	private void bindViews() {
		editButton = (TextView) getActivity().findViewById(
				R.id.locker_locker_btn_manage);
		editButton.setOnClickListener(this);
		emptyView = (TextView) getActivity().findViewById(
				R.id.note_empty_view);
		cancelEditButton = (TextView) getActivity()
				.findViewById(R.id.noteCancelEdit);
		cancelEditButton.setOnClickListener(this);

		selectAllButton = (TextView) getActivity()
				.findViewById(R.id.selectAll);
		selectAllButton.setOnClickListener(this);

		selectModeButton = (ImageButton) getActivity()
				.findViewById(R.id.selectMode);
		selectModeButton.setOnClickListener(this);

		moreButton = (ImageButton) getActivity().findViewById(
				R.id.note_more_button);
		moreButton.setOnClickListener(this);

		listView = (SwipeListView) getActivity().findViewById(R.id.note_swipe_deletable_listview);
		adapter = new NoteAdapter(getActivity(), notes, listView);
		adapter.notifyDataSetChanged();
		adapter.setItemActionListener(new NoteDeleteListener(this));
		
		adapter.setCheckListener(new NoteCheckListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NoteItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.locker_locker_btn_manage: // 删除按钮
			// This branch acts only while the label is "删除", the text that selectMode sets;
			// otherwise the click does nothing.
			if (editButton.getText().toString().equals("删除")) { 
	
				boolean isDelete = false;
				boolean hasAlarmNoteDelete = false;
				boolean hasNorNoteDelete = false;
				alarmBirthdayNoteId = LockerPrefs.getInstance(getActivity().getApplicationContext()).getString("addAlarmBirNoteId", "");
				alarmNormalNoteId = LockerPrefs.getInstance(getActivity().getApplicationContext()).getString("addAlarmNorNoteId", "");
				// After a removal, i is decreased so the item that moved into slot i is checked
				// next. For example, with [A selected, B selected], A is removed, i returns to 0,
				// and B is then checked and removed.
				for (int i = 0; i < notes.size(); i++) {
					NoteSQLInfo note = notes.get(i);
					String type = note.getType();
					if (note.isDelSelect()) { // 遍历所有笔记，将选中的笔记删除
						note.setFlag("0");
						noteDao.update(note);
						if (isAlarmNoteId(note.getNoteId())) {
							if ("birthdayNote".equals(type)) {
								hasAlarmNoteDelete = true;
							} else if (!"alarmNote".equals(type)) {
								hasNorNoteDelete = true;
							}
						}
						notes.remove(i);
						isDelete = true;
						i--;
					}
				}
				adapter.notifyDataSetChanged();
				if (isDelete) {
					if (notes.size() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}
					if(hasAlarmNoteDelete) {
						new NoteSaveTask(getActivity()).execute(
								"birthdayNote");
					}
					if(hasNorNoteDelete) {
						new NoteSaveTask(getActivity()).execute(
								"normalNote");
					}
					// Runs after any bulk delete, whether or not an alarm note was among those
					// deleted.
					AlarmScheduler.scheduleAlarms(getActivity());
					Toast.makeText(
				LockerApplication.getContext(), "删除成功",
							Toast.LENGTH_SHORT).show();
					// Leaves edit mode only when no notes remain; otherwise selection mode stays
					// open.
					if (notes.size() == 0) {
						editButton.setText(R.string.locker_btn_locker_manage);
						moreButton.setVisibility(View.VISIBLE);
						selectModeButton.setVisibility(View.VISIBLE);
						cancelEditButton.setVisibility(View.GONE);
						selectAllButton.setVisibility(View.GONE);
						NoteAdapter.editMode = false;
					}
					notifyDataChanged();
				}
			}
			break;
		case R.id.noteCancelEdit: // 取消编辑
			editButton.setText(R.string.locker_btn_locker_manage);
			moreButton.setVisibility(View.VISIBLE);
			selectModeButton.setVisibility(View.VISIBLE);
			cancelEditButton.setVisibility(View.GONE);
			selectAllButton.setVisibility(View.GONE);
			NoteAdapter.editMode = false;
			adapter.notifyDataSetChanged();
			if (notes.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			break;

		case R.id.selectAll: // 全选方法
			// The label doubles as the toggle state, so the two texts here must match the one set
			// in selectMode.
			if (selectAllButton.getText().equals("全选")) {
				for (int i = 0; i < notes.size(); i++) {
					notes.get(i).setDelSelect(true);
				}
				adapter.notifyDataSetChanged();
				selectAllButton.setText("全不选");
			} else if (selectAllButton.getText().equals("全不选")) {
				for (int i = 0; i < notes.size(); i++) {
					notes.get(i).setDelSelect(false);
				}
				adapter.notifyDataSetChanged();
				selectAllButton.setText("全选");
			}

			break;
		case R.id.selectMode: // 进入选择模式
			emptyView.setVisibility(View.GONE);
			selectAllButton.setText("全选");
			editButton.setText("删除");
			moreButton.setVisibility(View.GONE);
			selectModeButton.setVisibility(View.GONE);
			cancelEditButton.setVisibility(View.VISIBLE);
			selectAllButton.setVisibility(View.VISIBLE);

			// Entering the mode clears any earlier selection, so a delete removes only rows
			// checked in this session.
			NoteAdapter.editMode = true;
			for (int i = 0; i < notes.size(); i++) {
				notes.get(i).setDelSelect(false);
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.note_more_button: // 更多
			dialog = new ReminderTypeDialog(getActivity(),
					android.R.style.Theme_Translucent_NoTitleBar);
			dialog.show();
			break;

		}
	}

	public void notifyDataChanged() {
		if (listener != null) {
			listener.onDone();
		}
	}

	public void setListener(ActionCallback listener) {
		this.listener = listener;
	}
	
	final boolean isAlarmNoteId(String noteId) {
		// Returns false when both stored ids are the empty default, so no note id is then compared
		// against them.
		if ("".equals(alarmBirthdayNoteId) && "".equals(alarmNormalNoteId)) {
			return false;
		}
		return alarmBirthdayNoteId.equals(noteId) || alarmNormalNoteId.equals(noteId);
	}

}
