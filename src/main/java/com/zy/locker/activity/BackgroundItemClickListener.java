/*
 * Handles taps in the memo editor's background grid. The tapped position picks a colour resource
 * from AppConfig.colorIds. That colour is applied to the activity's wrapLayout and kept in
 * backgroundId. selectedFlags is then rewritten so only that position is marked and is handed to
 * the adapter.
 */
package com.zy.locker.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zy.locker.config.AppConfig;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
    final WriteMemoActivity activity;

    BackgroundItemClickListener(WriteMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes both AppConfig.colorIds and selectedFlags, so both must follow the
        // grid's order.
        activity.wrapLayout.setBackgroundResource(AppConfig.colorIds[position]);
        activity.backgroundId = AppConfig.colorIds[position];
        // Exactly one flag ends true when position is within selectedFlags; a position past its
        // end leaves every flag false.
        for (int j = 0; j < activity.selectedFlags.length; j++) {
            if (j == position) {
                activity.selectedFlags[j] = true;
            } else {
                activity.selectedFlags[j] = false;
            }
            activity.backgroundAdapter.setChecked(activity.selectedFlags);
        }
    }
}
