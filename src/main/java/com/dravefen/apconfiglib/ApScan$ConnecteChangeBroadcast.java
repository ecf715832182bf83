/*
 * Receives connectivity-change broadcasts for ApScanner. When Wi‑Fi is connected to a network
 * whose SSID contains either target name, it posts message 1 so the scanner re-checks the network
 * on its handler thread.
 */
package com.dravefen.apconfiglib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class ApScan$ConnecteChangeBroadcast extends BroadcastReceiver {

    final ApScanner scanner;

    public ApScan$ConnecteChangeBroadcast(ApScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info.isConnected()) {
            String ssid = WifiHelper.getInstance(context).getCurrentSsid();
            // A substring test, so a quoted or suffixed SSID such as "\"HXJIOT-iLinkBox-12\""
            // still matches.
            if (!TextUtils.isEmpty(ssid) && (ssid.contains(ApConstants.SSID_WIFILOCK) || ssid.contains(ApConstants.SSID_ILINKBOX))) {
                this.scanner.postMessage(1, null, 0);
            }
        }
    }
}
