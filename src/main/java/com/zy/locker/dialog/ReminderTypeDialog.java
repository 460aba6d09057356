/*
 * A themed dialog with a grid of reminder types and a cancel button. Both constructors set up the
 * views before the dialog is shown and create one NoteActivity intent. ReminderItemClickListener
 * fills that intent with the type and date, then starts it.
 */
package com.zy.locker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.GridView;

import com.zy.locker.R;
import com.zy.locker.activity.NoteActivity;
import com.zy.locker.adapter.IconAdapter;

public class ReminderTypeDialog extends Dialog{
    
    private GridView gridView;
    private Button cancelButton;
    /**
     * Created once per dialog and reused on every note-type tap.
     */
    Intent intent; 
    /**
     * Date strings passed on as extras; they stay null with the two-argument constructor.
     */
    String year;
    String month;
    String day;
    
    public ReminderTypeDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.reminder_type_layout);
        initViews(context);
        // The intent is created after initViews, which is fine because the listener reads it only
        // when a cell is clicked.
        intent = new Intent(getContext(),NoteActivity.class);
    }
    
    public ReminderTypeDialog(Context context, int theme, String year, String month, String day) {
        super(context, theme);
        setContentView(R.layout.reminder_type_layout);
        initViews(context);
        this.year = year;
        this.month = month;
        this.day = day;
        intent = new Intent(getContext(),NoteActivity.class);
    }

    private void initViews(Context context) {
        gridView = (GridView) findViewById(R.id.type_gridView);
        // A transparent selector hides the default highlight on the grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(new IconAdapter(context));
        gridView.setOnItemClickListener(new ReminderItemClickListener(this));
        
        cancelButton = (Button) findViewById(R.id.type_cancel_button);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        
    }
    
}
