/*
 * Checks a drawn pattern against the stored gesture key. A match finishes the screen when
 * intentAction is "close", or opens the create-pattern screen otherwise. It also resets
 * send_email_time and notifies the static gestureConfig. A miss marks the pattern wrong and counts
 * a failure for patterns of four or more cells. It then schedules either resetTask or
 * clearMessageTask two seconds later.
 */
package com.zy.locker.activity;

import android.content.Intent;
import android.graphics.Color;

import com.zy.locker.LockerApplication;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.view.CellState;
import com.zy.locker.view.PatternCell;
import com.zy.locker.view.PatternListener;

import java.util.List;

class GestureCallback implements PatternListener {
    final UnlockGesturePasswordActivity activity;

    GestureCallback(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    private void clearGestureState() {
    }

    @Override
    public void onPatternCleared() {
        activity.patternView.removeCallbacks(activity.clearMessageTask);
    }

    @Override
    public void onPatternChanged(List<PatternCell> list) {
    }

    @Override
    public void onPatternDetected(List<PatternCell> list) {
        if (list == null) {
            return;
        }
        if (LockerApplication.getInstance().getGestureKeyStore().checkPattern(list)) {
            activity.patternView.setDisplayMode(CellState.Correct);
            Intent intent = new Intent(activity, CreateGesturePasswordActivity.class);
            // For "close", isPatternReady is set and the pattern cleared before finishing; the
            // intent is started only on the other path.
            if (activity.intentAction.equals("close")) {
                UnlockGesturePasswordActivity.isPatternReady = true;
                activity.patternView.clearPattern();
                activity.finish();
            } else {
                activity.startActivity(intent);
            }
            LockerPrefs.getInstance(activity).putInt("send_email_time", -1);
            if (UnlockGesturePasswordActivity.gestureConfig != null) {
                UnlockGesturePasswordActivity.gestureConfig.onConfirm();
            }
            activity.finish();
        } else {
            activity.patternView.setDisplayMode(CellState.Wrong);
            // Patterns under four cells don't count as a failure; the user is only asked to draw a
            // longer one.
            if (list.size() >= 4) {
                activity.failCount = activity.failCount + 1;
                // With failCount 3, triesLeft is 2. At 5 it is 0, so the lockout message also
                // shows. Past 5 the text is left unchanged.
                int triesLeft = 5 - activity.failCount;
                if (triesLeft >= 0) {
                    if (triesLeft == 0) {
                        activity.showMessage("您已5次输错密码，请30秒后再试");
                    }
                    activity.messageText.setText("密码错误，还可以再输入" + triesLeft + "次");
                    activity.messageText.setTextColor(Color.RED);
                    activity.messageText.startAnimation(activity.shakeAnimation);
                }
            } else {
                activity.showMessage("输入长度不够，请重试");
            }
            // At five or more failures the handler runs resetTask after 2 s; below that,
            // clearMessageTask runs from the pattern view instead.
            if (activity.failCount >= 5) {
                activity.handler.postDelayed(activity.resetTask, 2000L);
            } else {
                activity.patternView.postDelayed(activity.clearMessageTask, 2000L);
            }
        }
    }

    @Override
    public void onPatternStart() {
        // Drawing a new pattern cancels any clearMessageTask still pending from a wrong attempt.
        activity.patternView.removeCallbacks(activity.clearMessageTask);
        clearGestureState();
    }
}
