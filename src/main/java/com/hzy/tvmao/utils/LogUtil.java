package com.hzy.tvmao.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "KookongSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
