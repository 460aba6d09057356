/*
 * Shows a title-less dialog with a heading and a list of action labels. ActionListClickListener
 * does the click handling and reads the package-visible fields actions, context, listKey and
 * audioFiles. The constructor only stores its arguments; the views are built in onCreate when the
 * dialog is first shown.
 */
package com.zy.locker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.adapter.StringListAdapter;
import com.zy.locker.domain.AudioFileInfo;

import java.util.ArrayList;

public class ActionListDialog extends Dialog {
    
    private TextView titleView;
    private ListView listView;
    private StringListAdapter actionAdapter;
    /**
     * The row labels in display order; the listener indexes this list by the clicked position.
     */
    ArrayList<String> actions;
    private String title;
    
    
    Context context;
    /**
     * The list name that is passed to playback and compared with "我的最爱" when clearing.
     */
    String listKey;
    ArrayList<AudioFileInfo> audioFiles;
    /**
     * Because this is static, one listener is shared by every instance and stays set until it is
     * replaced.
     */
    static OnListChangedListener changedListener;
    
    
    public ActionListDialog(Context context, ArrayList<String> actions, String title, String listKey, ArrayList<AudioFileInfo> audioFiles) {
        super(context);
        this.context = context;
        this.actions = actions;
        this.title = title;
        this.listKey = listKey;
        this.audioFiles = audioFiles;        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView; requesting it afterwards makes
        // Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.actionlist_dialog);
        
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.actionlist_title);
        titleView.setText(title);
        listView = (ListView) findViewById(R.id.actionlist_listview);
        actionAdapter = new StringListAdapter(context, actions);
        listView.setAdapter(actionAdapter);
        // The listener keeps a reference to this dialog so it can read its fields and dismiss it.
        listView.setOnItemClickListener(new ActionListClickListener(this));
    }
    
    /**
     * 设置列表更新的接口
     */
    public static void setListChangedListener(OnListChangedListener changedListener) {
        ActionListDialog.changedListener = changedListener;
    }

}
