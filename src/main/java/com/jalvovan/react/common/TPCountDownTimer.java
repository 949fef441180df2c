package com.jalvovan.react.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown on the main thread that, unlike android.os.CountDownTimer, can be given a new length
 * and started again after cancel. onTick gets the milliseconds left, first right at start.
 */
public abstract class TPCountDownTimer {
    private static final int MSG_TICK = 1;

    private long mMillisInFuture;
    private long mCountDownInterval;
    private long mStopTimeInFuture;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Time left is measured from a fixed end time rather than by counting ticks, so
            // handler delays do not add up.
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                onFinish();
                return;
            }
            onTick(millisLeft);
            // The last tick waits only for what is left, so onFinish comes on time.
            sendEmptyMessageDelayed(MSG_TICK, Math.min(millisLeft, mCountDownInterval));
        }
    };

    /**
     * The length takes effect at the next start(); the interval applies from the next tick.
     */
    public void setTPCountDownTimerParams(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountDownInterval = countDownInterval;
    }

    public void start() {
        // Drops a pending tick, so a restart never runs two tick chains.
        mHandler.removeMessages(MSG_TICK);
        // elapsedRealtime keeps counting through deep sleep.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendEmptyMessage(MSG_TICK);
    }

    public void cancel() {
        // No onFinish is called on cancel.
        mHandler.removeMessages(MSG_TICK);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
