/*
 * Runnable that clears the drawn pattern from the activity's pattern view when it runs.
 */
package com.zy.locker.activity;

class ResetGestureRunnable implements Runnable {
    final UnlockGesturePasswordActivity activity;

    ResetGestureRunnable(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
    }
}
