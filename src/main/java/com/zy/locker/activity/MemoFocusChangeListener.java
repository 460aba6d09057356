/*
 * Puts the memo editor into edit mode on any focus change, gained or lost. It shows the toolbar
 * and save icon, hides delete and the background and emoji panels, and closes the popup if it is
 * showing.
 */
package com.zy.locker.activity;

import android.view.View;

class MemoFocusChangeListener implements View.OnFocusChangeListener {
    final WriteMemoActivity activity;

    MemoFocusChangeListener(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View vi, boolean hasFocus) {
        activity.toolbarLayout.setVisibility(View.VISIBLE);
        activity.btnDelete.setVisibility(View.GONE);
        activity.imgSave.setVisibility(View.VISIBLE);
        activity.backgroundLayout.setVisibility(View.GONE);
        activity.emojiLayout.setVisibility(View.GONE);
        if (activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }
}
