package com.ixrotra.date.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "get code" button, which stays disabled until the time is up.
 */
public class TimerCount extends CountDownTimer {
    private TextView btn;

    public TimerCount(long millisInFuture, long countDownInterval, TextView btn) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled on every tick, so the button cannot be pressed again during the countdown.
        btn.setEnabled(false);
        // Whole seconds, rounded down: 59999 ms shows "59s".
        btn.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setText("重新获取");
    }
}
