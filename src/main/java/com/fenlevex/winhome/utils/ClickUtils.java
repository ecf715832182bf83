package com.fenlevex.winhome.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps, and detects a run of quick taps (a hidden switch).
 */
public class ClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 500;

    private static long lastClickTime;

    /**
     * Set by continuousClick once the wanted number of taps fell within the time window; the
     * caller resets it.
     */
    public static boolean isContinuousClick = false;

    private static long[] mHits;

    /**
     * True when the previous accepted tap was less than 500 ms ago. Only accepted taps move the
     * window.
     */
    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }

    public static synchronized boolean isFastClick(int delayTime) {
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < delayTime) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * Records one tap. When the last count taps fell within duration ms, isContinuousClick is set
     * and the record starts over.
     */
    public static synchronized void continuousClick(int count, long duration) {
        if (mHits == null || mHits.length != count) {
            mHits = new long[count];
        }
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] != 0 && mHits[0] >= (SystemClock.uptimeMillis() - duration)) {
            mHits = new long[count];
            isContinuousClick = true;
        }
    }
}
