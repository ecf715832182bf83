package com.fenlevex.winhome.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches uncaught exceptions: writes a crash log into the crash folder, shows a short notice, and
 * then hands the exception on to the handler that was installed before.
 */
public class MyCrashUtil implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "MyCrashUtil";

    private static final MyCrashUtil INSTANCE = new MyCrashUtil();

    private Context mContext;
    private String mCrashDir;
    private String mTipMsg;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private MyCrashUtil() {
    }

    public static MyCrashUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Installs the handler. crashDir is the folder for the logs, tipMsg the notice shown on a
     * crash.
     */
    public void init(Context context, String crashDir, String tipMsg) {
        mContext = context.getApplicationContext();
        mCrashDir = crashDir;
        mTipMsg = tipMsg;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        saveCrashLog(e);
        showTip();
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }

    private void saveCrashLog(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        pw.println("time: " + time);
        pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")");
        pw.println("app: " + PackageUtils.getVersionName(mContext) + " (" + PackageUtils.getVersionCode(mContext) + ")");
        e.printStackTrace(pw);
        pw.flush();
        Log.e(TAG, sw.toString());
        File dir = new File(mCrashDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date()) + ".log";
        try (FileWriter writer = new FileWriter(new File(dir, name))) {
            writer.write(sw.toString());
        } catch (IOException ioe) {
            Log.e(TAG, "saveCrashLog failed", ioe);
        }
    }

    /**
     * Shows the notice from a thread of its own (the crashed thread's loop is gone) and waits
     * briefly so it can be seen.
     */
    private void showTip() {
        if (mTipMsg == null) {
            return;
        }
        Thread toastThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(mContext, mTipMsg, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        });
        toastThread.setDaemon(true);
        toastThread.start();
        try {
            Thread.sleep(2000);
        } catch (InterruptedException ignored) {
        }
    }
}
