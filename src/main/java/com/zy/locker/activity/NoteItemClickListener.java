/*
 * Opens the editor that fits a tapped note's type: "birthdayNote" goes to
 * BirthdayReminderActivity, "alarmNote" to AlarmActivity, and any other type to NoteActivity. Each
 * intent carries the update flag set to true and the note id under the same extra keys, so all
 * three screens open in edit mode the same way.
 */
package com.zy.locker.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zy.locker.domain.NoteSQLInfo;

class NoteItemClickListener implements AdapterView.OnItemClickListener {
    final NoteFragment owner;

    NoteItemClickListener(NoteFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoteSQLInfo selectedNote = owner.notes.get(position);
        // getType must not be null, because equals is called on it.
        if (selectedNote.getType().equals("birthdayNote")) {
            Intent editIntent = new Intent(owner.getActivity(), BirthdayReminderActivity.class);
            editIntent.putExtra("com.zy.locker.isUpdate", true);
            editIntent.putExtra("com.zy.locker.noteId", selectedNote.getNoteId());
            owner.startActivity(editIntent);
        } else if (selectedNote.getType().equals("alarmNote")) {
            Intent alarmIntent = new Intent(owner.getActivity(), AlarmActivity.class);
            alarmIntent.putExtra("com.zy.locker.isUpdate", true);
            alarmIntent.putExtra("com.zy.locker.noteId", selectedNote.getNoteId());
            owner.startActivity(alarmIntent);
        } else {
            Intent editIntent = new Intent(owner.getActivity(), NoteActivity.class);
            editIntent.putExtra("com.zy.locker.isUpdate", true);
            editIntent.putExtra("com.zy.locker.noteId", selectedNote.getNoteId());
            owner.startActivity(editIntent);
        }
    }
}
