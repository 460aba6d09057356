/*
 * Inserts an emoji into the memo text at the cursor. The tapped position indexes emojiIds, and
 * EmojiUtil builds the span from that id.
 */
package com.zy.locker.activity;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.zy.locker.util.EmojiUtil;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final WriteMemoActivity activity;
    /**
     * Must follow the grid's order and hold at least as many entries as the grid has items.
     */
    private final Integer emojiIds[];

    EmojiItemClickListener(WriteMemoActivity activity, Integer emojiIds[]) {
        this.activity = activity;
        this.emojiIds = emojiIds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int start = activity.contentEdit.getSelectionStart();
        Editable editable = activity.contentEdit.getEditableText();
        editable.insert(start, EmojiUtil.createEmojiSpan(activity, emojiIds[position].intValue()));
    }
}
