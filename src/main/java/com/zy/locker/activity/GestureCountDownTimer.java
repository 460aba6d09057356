/*
 * Counts down the lockout begun by CountdownStartRunnable and updates the prompt on each tick.
 * When it finishes it re-enables the pattern view and sets failCount to 0, so the next wrong
 * attempt starts a fresh count of five.
 */
package com.zy.locker.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

class GestureCountDownTimer extends CountDownTimer {
    final CountdownStartRunnable owner;

    GestureCountDownTimer(CountdownStartRunnable runnable, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = runnable;
    }

    @Override
    public void onFinish() {
        owner.activity.patternView.setEnabled(true);
        owner.activity.failCount = 0;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows one less than the whole seconds left: 29500 ms gives 29 - 1 = 28. Once that
        // reaches 0, the prompt returns in white.
        int seconds = (int) (millisUntilFinished / 1000L) - 1;
        if (seconds > 0) {
            owner.activity.messageText.setText(seconds + " 秒后重试");
        } else {
            owner.activity.messageText.setText("请绘制手势密码");
            owner.activity.messageText.setTextColor(Color.WHITE);
        }
    }
}
