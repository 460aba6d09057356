/*
 * When the reminder-type dialog opened from a calendar cell is dismissed, redraws the fragment's
 * current calendar adapter so cell changes appear.
 */
package com.zy.locker.activity;

import android.content.DialogInterface;

class CalendarDismissListener implements DialogInterface.OnDismissListener {
    final CalendarItemClickListener owner;
    CalendarDismissListener(CalendarItemClickListener listener) {
        super();
        owner = listener;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.fragment.calendarAdapter.notifyDataSetChanged();
    }
}
