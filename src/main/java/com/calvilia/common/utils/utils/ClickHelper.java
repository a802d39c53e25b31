/*
 * Sets a view's click listener so that clicks within 500 ms of the last accepted click are
 * dropped.
 */
package com.calvilia.common.utils.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：ClickHelper.clicks(view).call(listener)，间隔内的再次点击被忽略
 */
public class ClickHelper {
    private static final long INTERVAL = 500;
    private final View mView;

    private ClickHelper(View view) {
        mView = view;
    }

    public static ClickHelper clicks(View view) {
        return new ClickHelper(view);
    }

    public void call(final View.OnClickListener listener) {
        mView.setOnClickListener(new View.OnClickListener() {
            // Starting at -INTERVAL lets the first click through even when elapsedRealtime is near
            // 0. Each call to call() gets its own timer.
            private long mLastClickTime = -INTERVAL;

            @Override
            public void onClick(View v) {
                // elapsedRealtime is monotonic, so changes to the wall clock do not affect the
                // interval.
                long now = SystemClock.elapsedRealtime();
                // Only accepted clicks reset the timer. Clicks at 0, 300 and 600 ms fire at 0 and
                // at 600.
                if (now - mLastClickTime >= INTERVAL) {
                    mLastClickTime = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
