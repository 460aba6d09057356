/*
 * Opens the tapped memo for editing. It takes the memo's id from the list and reloads the record
 * by that id. It then starts WriteMemoActivity with the record under "diaryinfo" and type
 * "revise".
 */
package com.zy.locker.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zy.locker.database.MemoDao;
import com.zy.locker.domain.MemoInfo;

class MemoItemClickListener implements AdapterView.OnItemClickListener {
    final ShowMemoActivity activity;

    MemoItemClickListener(ShowMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int memoId = activity.memos.get(position).getId();
        // The activity's memoDao field is reassigned from MemoDao.getInstance before the query.
        activity.memoDao = MemoDao.getInstance(activity);
        // The editor receives the stored record for that id, not the list's copy.
        MemoInfo selectedMemo = activity.memoDao.queryById(memoId);
        Intent openEditor = new Intent(activity, WriteMemoActivity.class);
        openEditor.putExtra("diaryinfo", selectedMemo);
        openEditor.putExtra("type", "revise");
        activity.startActivity(openEditor);
    }
}
