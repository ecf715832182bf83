/*
 * Wraps one Esptouch Wi-Fi provisioning attempt and the state it shares with its
 * EsptouchAsyncTask. execute2 records the context and starts the async task, passing the BSSID of
 * the currently connected network and broadcast off. The async task stores the library task in
 * airlinkTask under lock. cancel takes the same lock and interrupts that task.
 */
package com.nordatec.smart;

import android.content.Context;
import android.util.Log;

/**
 * <p>描述：esptouch task
 * 注：
 * API: cancel
 */
public class EsptouchTask {
    private static final String TAG = "EsptouchAirlink";

    Context context;
    com.espressif.iot.esptouch.IEsptouchTask airlinkTask;
    SmartConfigCallback callback;
    final Object lock = new Object();

    public EsptouchTask(SmartConfigCallback cb) {
        callback = cb;
    }

    /**
     * While airlinkTask is still null, because the background step has not created it yet, this
     * call only logs.
     */
    public void cancel() {
        synchronized (lock) {
            Log.i(TAG, "cancelAirlink");
            if (airlinkTask != null) {
                airlinkTask.interrupt();
            }
        }
    }

    public void execute2(Context ctx, String scanSsid, String scanPassword) {
        context = ctx;

        // The BSSID comes from the context's current network, so the phone is expected to be on
        // the target Wi-Fi when this runs.
        new EsptouchAsyncTask(this).execute(scanSsid, com.espressif.iot.esptouch.util.EspNetUtil.getBssid(context), scanPassword, "NO");
    }
}
