/*
 * Handles the delete action on one note row.
 */
package com.zy.locker.activity;

import android.view.View;

import com.zy.locker.adapter.ItemActionListener;
import com.zy.locker.background.NoteSaveTask;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.util.AlarmScheduler;

class NoteDeleteListener implements ItemActionListener {

	final NoteFragment fragment;
		
	NoteDeleteListener(NoteFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemAction(View view, int position) {
		// Both ids are reread first because isAlarmNoteId compares against these fragment fields.
		fragment.alarmBirthdayNoteId = LockerPrefs.getInstance(fragment.getActivity().getApplicationContext()).getString("addAlarmBirNoteId", "");
		fragment.alarmNormalNoteId = LockerPrefs.getInstance(fragment.getActivity().getApplicationContext()).getString("addAlarmNorNoteId", "");	
		// The id and type are captured before the note is removed from the list.
		String deleteNoteId = fragment.notes.get(position).getNoteId();
		String type = fragment.notes.get(position).getType();
		// A soft delete: the flag "0" row stays in the database, and refreshNotes loads only flag
		// "1".
		fragment.notes.get(position).setFlag("0");
		fragment.noteDao.update(fragment.notes.get(position));
		fragment.notes.remove(position);
		fragment.adapter.notifyDataSetChanged();
		if (fragment.notes.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyView.setVisibility(View.GONE);
		}
		// A birthday note or a normal note whose id is a stored alarm id is re-saved by note type;
		// an "alarmNote" is handled below by rescheduling.
		if(fragment.isAlarmNoteId(deleteNoteId)) {
			if (type.equals("birthdayNote")) {
				new NoteSaveTask(fragment.getActivity()).execute(
						"birthdayNote");
			} else if (!"alarmNote".equals(type)){
				new NoteSaveTask(fragment.getActivity()).execute(
						"normalNote");
			}
		}
		if("alarmNote".equals(type)) {
			AlarmScheduler.scheduleAlarms(fragment.getActivity());
		}
		fragment.notifyDataChanged();
	}

}
