/*
 * Maps a tapped cell of the reminder-type grid to a screen. Position 4 opens the alarm screen and
 * position 5 opens the birthday reminder screen with the date. Positions 0–3 and 6–8 open the note
 * screen through the dialog's shared intent with a type label, and any other position does
 * nothing.
 */
package com.zy.locker.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zy.locker.activity.AlarmActivity;
import com.zy.locker.activity.BirthdayReminderActivity;

class ReminderItemClickListener implements AdapterView.OnItemClickListener {
    final ReminderTypeDialog owner;

    ReminderItemClickListener(ReminderTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These positions must match the cell order of IconAdapter; this switch alone decides what
        // each cell opens.
        switch (position) {
        case 0:
            openNoteWithType("活动");            
            break;
        case 1:
            openNoteWithType("记事");          
            break;
        case 2:
            openNoteWithType("提醒");          
            break;
        case 3:
            openNoteWithType("待办");          
            break;
        case 4:
            // The alarm screen receives no date extras.
            Intent alarmIntent = new Intent(owner.getContext(),AlarmActivity.class);
            owner.getContext().startActivity(alarmIntent);
            owner.dismiss();
            break;
        case 5:
            Intent intent = new Intent(owner.getContext(),BirthdayReminderActivity.class);
            // The date values are null when the dialog was built with the two-argument
            // constructor.
            intent.putExtra("Year", owner.year);
            intent.putExtra("Month", owner.month);
            intent.putExtra("Day", owner.day);
            owner.getContext().startActivity(intent);
            owner.dismiss();
            break;
        case 6:
            openNoteWithType("会议");            
            break;
        case 7:
            openNoteWithType("纪念");           
            break;
        case 8:
            openNoteWithType("备忘");           
            break;    
        // An unknown position leaves the dialog open.
        default:
            break;
        }
    }
    
    private void openNoteWithType(String text){
        // The same intent is reused on each tap, and these keys are overwritten every time, so
        // values from an earlier tap do not linger.
        owner.intent.putExtra("type", text);
        owner.intent.putExtra("Year", owner.year);
        owner.intent.putExtra("Month", owner.month);
        owner.intent.putExtra("Day", owner.day);
        owner.getContext().startActivity(owner.intent);
        owner.dismiss();
    }
    
}
