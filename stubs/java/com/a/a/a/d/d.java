/*
 * Stand-in for the ESPTouch library's network helper (short name com.a.a.a.d.d): b(context) gives
 * the BSSID of the Wi-Fi the phone is connected to, or null.
 */
package com.a.a.a.d;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class d {
    public static String b(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return null;
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null ? info.getBSSID() : null;
    }
}
