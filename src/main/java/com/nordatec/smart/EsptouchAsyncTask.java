package com.nordatec.smart;

import android.os.AsyncTask;
import android.util.Log;

import com.a.a.a.b_2;
import com.a.a.a.d_2;

/**
 * <p>描述：esptouch async task
 */
class EsptouchAsyncTask extends AsyncTask<String, Void, d_2> {
    final EsptouchTask owner;

    EsptouchAsyncTask(EsptouchTask parent) {
        super();

        this.owner = parent;
    }

    @Override
    protected d_2 doInBackground(String... params) {
        d_2 result = this.runEsptouch(params);
        return result;
    }

    @Override
    protected void onPostExecute(d_2 result) {
        this.handleResult(result);
    }

    protected d_2 runEsptouch(String... params) {
        // Only creation is locked; the blocking run below is outside the lock, so cancel() is not
        // held up meanwhile.
        synchronized (owner.lock) {
            String ssid = params[0];
            String bssid = params[1];
            String password = params[2];
            // Only the exact string "YES" enables broadcast; anything else, including "NO",
            // disables it.
            boolean packageBroadcast = params[3].equals("YES");

            EsptouchAsyncTask.this.owner.airlinkTask = new b_2(ssid, bssid, password, packageBroadcast, owner.context);
        }

        d_2 result = EsptouchAsyncTask.this.owner.airlinkTask.b();

        return result;
    }

    protected void handleResult(d_2 result) {
        // When c() is true no callback is made at all.
        if (result.c()) {
            return;
        }

        if (result.a()) {
            Log.d("EsptouchAirlink", "Esptouch success, bssid = " + result.b()
                    + ",InetAddress = " + result.d().getHostAddress());

            // With no callback set, the outcome is only logged.
            if (owner.callback != null)
                owner.callback.onResult(result.b());
        } else {
            Log.d("EsptouchAirlink", "Esptouch fail");
            if (owner.callback != null)
                owner.callback.onResult(null);
        }
    }
}
