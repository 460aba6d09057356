package com.zy.locker.activity;

import android.view.View;

import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;
import com.zy.locker.R;
import com.zy.locker.background.NoteSaveTask;
import com.zy.locker.domain.MemoInfo;
import com.zy.locker.domain.NoteSQLInfo;

/**
 * The two buttons of a dustbin row: delete_view restores the memo or note (flag "1"), deleteitem
 * deletes it for good. Notes restored this way get their reminders scheduled again.
 */
class ItemButtonListener implements ActionSlideExpandableListView.OnActionClickListener {
	final DushBoxActivity activity;

	ItemButtonListener(DushBoxActivity dushBoxActivity) {
		activity = dushBoxActivity;
	}

	@Override
	public void onClick(View itemView, View clickedView, int position) {
		Object item = activity.mergedList.get(position);
		boolean restore = clickedView.getId() == R.id.delete_view;
		if (item instanceof MemoInfo) {
			MemoInfo memo = (MemoInfo) item;
			if (restore) {
				memo.setFlag("1");
				activity.memoDb.update(memo);
			} else {
				activity.memoDb.delete(memo.getId());
			}
		} else {
			NoteSQLInfo note = (NoteSQLInfo) item;
			if (restore) {
				note.setFlag("1");
				activity.noteDb.update(note);
				new NoteSaveTask(activity).execute("CheckAll");
			} else {
				activity.noteDb.deleteByNote(note.getNoteId());
			}
		}
		activity.refreshAdapter();
	}
}
