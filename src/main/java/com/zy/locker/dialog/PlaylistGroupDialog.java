/*
 * Shows a title-less list of actions for one song. initViews sets the heading to the song's audio
 * title, or to its file name minus the last four characters, gets the three DAO singletons and
 * attaches PlaylistGroupClickListener, which reads this dialog's package-visible fields. The
 * constructor only stores its arguments, so views and DAOs exist only after onCreate runs.
 */
package com.zy.locker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.adapter.StringListAdapter;
import com.zy.locker.database.AudioFileDao;
import com.zy.locker.database.AudioGroupDao;
import com.zy.locker.database.LocalAudioDao;
import com.zy.locker.domain.AudioFileInfo;

import java.util.ArrayList;

/**
 * Per-song action menu for a song shown inside group groupName. actions holds the action labels,
 * and the click listener matches them by text.
 */
public class PlaylistGroupDialog extends Dialog {
    
    AudioFileInfo audioFile;
    Context context;
    AudioFileDao audioFileDao;
    AudioGroupDao audioGroupDao;
    LocalAudioDao localAudioDao;
    ArrayList<String> actions;
    /**
     * The stored group name. The listener compares it with "最近播放", "我的最爱" and the play service's
     * current group.
     */
    String groupName;
    
    private TextView titleView;
    private ListView listView;
    private StringListAdapter actionAdapter;  

    public PlaylistGroupDialog(Context context, AudioFileInfo audioFile, ArrayList<String> actions, String groupName) {
        super(context);
        this.context = context;
        this.audioFile = audioFile;
        this.actions = actions;
        this.groupName = groupName;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.actionlist_dialog);
        
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.actionlist_title);
        String name = audioFile.getName();
        // A file name shorter than four characters throws StringIndexOutOfBoundsException here.
        name = name.substring(0, name.length() - 4);
        if (!TextUtils.isEmpty(audioFile.getAudioTitle())) {
            name = audioFile.getAudioTitle();
        }
        titleView.setText(name);
        listView = (ListView) findViewById(R.id.actionlist_listview);
        // All three DAOs are fetched here only for the click listener to use.
        audioGroupDao = AudioGroupDao.getInstance(context);
        audioFileDao = AudioFileDao.getInstance(context);
        localAudioDao = LocalAudioDao.getInstance(context);
        actionAdapter = new StringListAdapter(context, actions);
        listView.setAdapter(actionAdapter);
        listView.setOnItemClickListener(new PlaylistGroupClickListener(this));
    }

}
