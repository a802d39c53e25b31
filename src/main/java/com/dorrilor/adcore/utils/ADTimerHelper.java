/*
 * Runs one self-reposting Runnable on the given Handler and sends the timeout message after
 * roughly delay plus timeout.
 */
package com.dorrilor.adcore.utils;

import android.os.Handler;

/**
 * 广告请求超时定时器：startTimer 后从 delay 起每 period 计一次时，累计达到 timeout 时向 handler 发送
 * 超时消息（what = 1）。cancelTimer 可随时、多次调用，也会撤回已发出但尚未处理的超时消息。
 */
public class ADTimerHelper {
    public static final int MSG_TIMEOUT = 1;

    private final Handler mHandler;
    private final long mDelay;
    private final long mPeriod;
    private final long mTimeout;
    private long mElapsed;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The elapsed count grows one period per tick. For example, with delay 0, period 500
            // and timeout 1000, ticks run at 0, 500 and 1000 ms, and the third sends the message.
            if (mElapsed >= mTimeout) {
                mHandler.sendEmptyMessage(MSG_TIMEOUT);
                return;
            }
            mElapsed += mPeriod;
            mHandler.postDelayed(this, mPeriod);
        }
    };

    public ADTimerHelper(Handler handler, long delay, long period, long timeout) {
        mHandler = handler;
        mDelay = delay;
        mPeriod = period;
        mTimeout = timeout;
    }

    public void startTimer() {
        // Cancelling first drops any tick or message from an earlier run, so a restart never
        // leaves two chains running.
        cancelTimer();
        mElapsed = 0;
        mHandler.postDelayed(mTick, mDelay);
    }

    public void cancelTimer() {
        mHandler.removeCallbacks(mTick);
        mHandler.removeMessages(MSG_TIMEOUT);
    }
}
