package com.zy.locker.activity;

import android.view.View;

class MemoFocusChangeListener implements View.OnFocusChangeListener {
    final WriteMemoActivity activity;

    MemoFocusChangeListener(WriteMemoActivity writememoactivity) {
        activity = writememoactivity;
    }

    /**
     * Runs both when focus is gained and when it is lost. It shows save instead of delete, hides
     * both panels and dismisses the attach popup.
     */
    @Override
    public void onFocusChange(View vi, boolean hasFocus) {
        activity.bottomBar.setVisibility(View.VISIBLE);
        activity.deleteButton.setVisibility(View.GONE);
        activity.saveButton.setVisibility(View.VISIBLE);
        activity.backgroundPanel.setVisibility(View.GONE);
        activity.emojiPanel.setVisibility(View.GONE);
        if (activity.attachPopup.isShowing()) {
            activity.attachPopup.dismiss();
        }
    }
}
