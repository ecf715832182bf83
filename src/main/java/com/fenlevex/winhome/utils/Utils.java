/*
 * Converts dp to pixels by passing the call on to DimenUtil.dp2px.
 */
package com.fenlevex.winhome.utils;

import android.content.Context;

/**
 * Small general helpers.
 */
public class Utils {

    public static int dp2px(Context context, float dp) {
        return DimenUtil.dp2px(context, dp);
    }
}
