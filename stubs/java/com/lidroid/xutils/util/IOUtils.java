/*
 * Stand-in for xUtils' IOUtils (com.lidroid.xutils.util): closes a cursor, ignoring a null one and
 * any error while closing.
 */
package com.lidroid.xutils.util;

import android.database.Cursor;

public class IOUtils {
    private IOUtils() {
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
