/*
 * Handles taps on a calendar day cell. It counts notes with flag "1" whose activity time, trimmed
 * to the day by the adapter, matches the tapped date. With no match it opens a ReminderTypeDialog
 * for that date. With a match it switches the fragment's flipper to its second child and checks
 * the radio button.
 */
package com.zy.locker.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zy.locker.R;
import com.zy.locker.database.NoteDao;
import com.zy.locker.dialog.ReminderTypeDialog;
import com.zy.locker.domain.NoteSQLInfo;

import java.util.ArrayList;

class CalendarItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarFragment fragment;
    CalendarItemClickListener(CalendarFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        String scheduleDay;
        // Taps on a "32.32" cell or on the first cell of the next month do nothing. Only the text
        // before the first dot is used as the day.
        if ((!"32.32".equals(fragment.calendarAdapter.getCell(position)))
                && (!fragment.calendarAdapter.getFirstNextMonthCell().equals(fragment.calendarAdapter.getCell(position)))) {
            // The tapped cell is marked light blue straight away, before the lookup.
            view.setBackgroundColor(fragment.getResources().getColor(R.color.light_blue));
            scheduleDay = fragment.calendarAdapter.getCell(position).split("\\.")[0];
            ArrayList<NoteSQLInfo> noteInfos = NoteDao.getInstance(fragment.rootView.getContext()).
            		queryByFlag("1");
            
            // A note matches if its trimmed time equals either form. For year Y, month "3" and day
            // "5" these are "Y年3月5日" and "3月5日".
            String date1 = fragment.calendarAdapter.getYear() + "年"
                    + fragment.calendarAdapter.getMonth() + "月"
                    + scheduleDay + "日";
            String date2 = fragment.calendarAdapter.getMonth() + "月"
                    + scheduleDay + "日";
            int i;
            int j = 0;
            // A null result counts as no match, so the add dialog opens.
            if (noteInfos != null) {
                for (i = 0; i < noteInfos.size(); i++) {
                    if (date1.equals(fragment.calendarAdapter.trimToDay(noteInfos.get(i)
                            .getActivityTime()))
                            || date2.equals(fragment.calendarAdapter.trimToDay(noteInfos.get(i)
                                    .getActivityTime()))) {
                        j++;
                    }
                }
            } 
            
            if (j == 0) {
            	ReminderTypeDialog typeDialog = new ReminderTypeDialog(fragment.rootView.getContext(),
            			android.R.style.Theme_Translucent_NoTitleBar, fragment.calendarAdapter.getYear(),
            			(fragment.calendarAdapter.getMonth()), scheduleDay);
            	typeDialog.show();
				// The dismiss listener is attached after show(); on dismiss it redraws the grid
				// through the current adapter.
				typeDialog.setOnDismissListener(new CalendarDismissListener(this));
			} else {
				// viewFlipper and flipperRadio come from the fragment, either set by its
				// constructor or looked up in onActivityCreated.
				fragment.viewFlipper.setDisplayedChild(1);
				fragment.flipperRadio.setChecked(true);
			}
        }
    }
}
