/*
 * Starts the gesture lockout: it clears and disables the pattern view, then runs a
 * GestureCountDownTimer of just over 30 seconds with one-second ticks, which re-enables the view
 * when it finishes.
 */
package com.zy.locker.activity;

class CountdownStartRunnable implements Runnable {
    final UnlockGesturePasswordActivity activity;

    CountdownStartRunnable(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
        activity.patternView.setEnabled(false);
        activity.lockoutTimer = new GestureCountDownTimer(this, 30001L, 1000L);
        activity.lockoutTimer.start();
    }
}
