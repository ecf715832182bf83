/*
 * Writes tagged log lines through android.util.Log at error level, each prefixed with the file,
 * method and line of the code that called the logger. All three public methods do nothing unless
 * the static enabled flag is true.
 */
package com.dravefen.apconfiglib;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "apconfig";
    private static boolean enabled;

    private static String callerInfo() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        if (stackTrace == null)
            return null;

        // Walks the stack from the top and skips native frames, Thread frames such as
        // getStackTrace, and every DebugLog frame. The first frame left is the logger's caller,
        // formatted like "[ApProtocol.java-onDataReceived(),140]".
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement ste = stackTrace[i];

            if (!ste.isNativeMethod()
                    && !ste.getClassName().equals(Thread.class.getName())
                    && !ste.getClassName().equals(DebugLog.class.getName())) {

                return "[" + ste.getFileName() + "-" + ste.getMethodName()
                        + "()," + ste.getLineNumber() + "]";
            }
        }

        return null;
    }

    public static void logException(Exception ex) {
        if (enabled) {
            String caller = callerInfo();
            String text = "";

            if (caller != null)
                text = caller + " : " + ex;
            else
                text = "" + ex;

            Log.e(TAG, text);
        }
    }

    public static void logMessage(String text) {
        if (enabled) {
            String caller = callerInfo();

            if (caller != null)
                text = caller + " : " + text;

            Log.e(TAG, text);
        }
    }

    public static void logDebug(String text) {
        if (enabled) {
            String caller = callerInfo();

            if (caller != null)
                text = caller + " : " + text;

            Log.e(TAG, text);
        }
    }
}
