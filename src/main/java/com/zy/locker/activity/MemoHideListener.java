/*
 * On an item action in the memo list, sets that memo's flag to "0", writes it back through memoDao
 * and refreshes the list; position must index activity.memos.
 */
package com.zy.locker.activity;

import android.view.View;

import com.zy.locker.adapter.OnItemActionListener;
import com.zy.locker.domain.MemoInfo;

class MemoHideListener implements OnItemActionListener {
    final ShowMemoActivity activity;

    MemoHideListener(ShowMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(View view, int position) {
        MemoInfo targetMemo = activity.memos.get(position);
        targetMemo.setId(targetMemo.getId());
        targetMemo.setFlag("0");
        activity.memoDao.update(targetMemo);
        activity.refreshList();
    }
}
