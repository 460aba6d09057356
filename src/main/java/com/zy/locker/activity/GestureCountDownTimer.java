package com.zy.locker.activity;

import android.os.CountDownTimer;

class GestureCountDownTimer extends CountDownTimer {
    final CountdownStartRunnable owner;

    GestureCountDownTimer(CountdownStartRunnable countdownstartrunnable, long l, long l1) {
        super(l, l1);
        owner = countdownstartrunnable;
    }

    /**
     * Re-enables drawing and resets failCount, which gives five fresh tries.
     */
    @Override
    public void onFinish() {
        owner.activity.patternView.setEnabled(true);
        owner.activity.failCount = 0;
    }

    @Override
    public void onTick(long l) {
        // Shows one less than the whole seconds left: 29500 ms gives 29 - 1 = 28. Once that
        // reaches 0, the prompt returns in white (-1 is 0xFFFFFFFF).
        int i = (int) (l / 1000L) - 1;
        if (i > 0) {
            owner.activity.messageText.setText((new StringBuilder(String.valueOf(i))).append(" 秒后重试").toString());
        } else {
            owner.activity.messageText.setText("请绘制手势密码");
            owner.activity.messageText.setTextColor(-1);
        }
    }
}
