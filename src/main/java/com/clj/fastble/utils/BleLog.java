/*
 * Writes log lines to Android Log under the tag "FastBle" at four levels. The public static
 * enabled flag silences all of them at once. Null text is dropped rather than passed to Log.
 */
package com.clj.fastble.utils;

import android.util.Log;

/**
 * <p>描述：捕获log
 * 注：方法 debug, info, warn, error
 */
public final class BleLog {
    private static String TAG = "FastBle";
    public static boolean enabled = true;

    public static void debug(String text) {
        if (enabled && text != null)
            Log.d(TAG, text);
    }

    public static void info(String text) {
        if (enabled && text != null)
            Log.i(TAG, text);
    }

    public static void warn(String text) {
        if (enabled && text != null)
            Log.w(TAG, text);
    }

    public static void error(String text) {
        if (enabled && text != null)
            Log.e(TAG, text);
    }
}
