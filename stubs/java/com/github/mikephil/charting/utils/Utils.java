/*
 * Stand-in for MPAndroidChart's Utils: a(dp) is convertDpToPixel, d() is getSDKInt.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

public final class Utils {
    private Utils() {
    }

    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int d() {
        return Build.VERSION.SDK_INT;
    }
}
