/*
 * Runs an Esptouch provisioning attempt off the UI thread and reports its outcome back on the UI
 * thread. doInBackground builds the library EsptouchTask from four string parameters and blocks on
 * executeForResult. onPostExecute then turns the result into a single SmartConfigCallback call on
 * the owning task. The owner's lock and airlinkTask field are shared with EsptouchTask.cancel.
 */
package com.nordatec.smart;

import android.os.AsyncTask;
import android.util.Log;

import com.espressif.iot.esptouch.IEsptouchResult;

/**
 * <p>描述：esptouch async task
 */
class EsptouchAsyncTask extends AsyncTask<String, Void, IEsptouchResult> {
    final EsptouchTask owner;

    EsptouchAsyncTask(EsptouchTask parent) {
        super();

        this.owner = parent;
    }

    @Override
    protected IEsptouchResult doInBackground(String... params) {
        return this.runEsptouch(params);
    }

    @Override
    protected void onPostExecute(IEsptouchResult result) {
        this.handleResult(result);
    }

    /**
     * Params are in the order ssid, bssid, password, broadcast flag. Only the exact string "YES"
     * turns broadcast on, so the "NO" passed by execute2 gives false.
     */
    protected IEsptouchResult runEsptouch(String... params) {
        synchronized (owner.lock) {
            String ssid = params[0];
            String bssid = params[1];
            String password = params[2];
            boolean packageBroadcast = params[3].equals("YES");

            // The task is created and stored while holding the lock, so cancel() either sees null
            // or the finished object, never a half-assigned field.
            EsptouchAsyncTask.this.owner.airlinkTask = new com.espressif.iot.esptouch.EsptouchTask(ssid, bssid, password, packageBroadcast, owner.context);
        }

        // executeForResult blocks outside the lock, so cancel() can take the lock meanwhile and
        // interrupt the running task.
        return EsptouchAsyncTask.this.owner.airlinkTask.executeForResult();
    }

    protected void handleResult(IEsptouchResult result) {
        // When isCancelled() is true no callback is made at all.
        if (result.isCancelled()) {
            return;
        }

        // On success the callback gets the device BSSID; on failure it gets null, so null is the
        // failure signal for callers.
        if (result.isSuc()) {
            Log.d("EsptouchAirlink", "Esptouch success, bssid = " + result.getBssid()
                    + ",InetAddress = " + result.getInetAddress().getHostAddress());

            if (owner.callback != null)
                owner.callback.onResult(result.getBssid());
        } else {
            Log.d("EsptouchAirlink", "Esptouch fail");
            if (owner.callback != null)
                owner.callback.onResult(null);
        }
    }
}
