/*
 * Lets the user choose where to add one song: a title-less list showing the song's title as its
 * heading, then "新建歌单", then the group display names. It builds rowNames for display and
 * groupNames for lookup, and hands itself to AddToGroupClickListener, which reads groupNames,
 * audioFile and both DAOs. Those DAOs are fetched in initViews, so they exist only after onCreate
 * has run.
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
import com.zy.locker.database.LocalAudioDao;
import com.zy.locker.domain.AudioFileInfo;

import java.util.ArrayList;

public class AddToGroupDialog extends Dialog {

    Context context;
    LocalAudioDao localAudioDao;
    AudioFileDao audioFileDao;
    AudioFileInfo audioFile;
    
    private TextView titleView;
    private ListView listView;
    private StringListAdapter groupAdapter;
    
    /**
     * displayNames and storedNames are expected to have the same length and order, one entry per
     * group, as PlaylistGroupClickListener builds them.
     */
    private ArrayList<String> displayNames;
    private ArrayList<String> storedNames;
    /**
     * Holds stored group names aligned by index with the rows shown.
     */
    ArrayList<String> groupNames = new ArrayList<String>();
    
    
    public AddToGroupDialog(Context context, AudioFileInfo audioFile, ArrayList<String> displayNames, ArrayList<String> storedNames) {
        super(context);
        this.context = context;
        this.audioFile = audioFile;
        this.displayNames = displayNames;
        this.storedNames = storedNames;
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
        // Drops the last four characters of the file name, so "song.mp3" becomes "song". A name
        // shorter than four characters throws StringIndexOutOfBoundsException.
        name = name.substring(0, name.length() - 4);
        // A non-empty audio title replaces the trimmed file name as the heading.
        if (!TextUtils.isEmpty(audioFile.getAudioTitle())) {
            name = audioFile.getAudioTitle();
        }
        titleView.setText(name);
        listView = (ListView) findViewById(R.id.actionlist_listview);
        // Both DAO singletons are obtained here for the click listener to use.
        audioFileDao = AudioFileDao.getInstance(context);
        localAudioDao = LocalAudioDao.getInstance(context);
        
        // Displayed names and the names used for group lookup are kept in parallel lists
        ArrayList<String> rowNames = new ArrayList<String>();
        rowNames.add("新建歌单");
        groupNames.add("新建歌单");
        for (int i = 0; i < displayNames.size(); i++) {
            // "最近播放" is not offered as a target. Both loops must drop the same entries, or the
            // rows and groupNames fall out of step.
            if (!"最近播放".equals(displayNames.get(i))) {
                rowNames.add(displayNames.get(i));
            }
        }
        for (int i = 0; i < storedNames.size(); i++) {
            if (!"最近播放".equals(storedNames.get(i))) {
                groupNames.add(storedNames.get(i));
            }
        }
        // The adapter shows rowNames. The click listener reads groupNames at the clicked
        // position.
        groupAdapter = new StringListAdapter(context, rowNames);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new AddToGroupClickListener(this));
    }
    
    

}
