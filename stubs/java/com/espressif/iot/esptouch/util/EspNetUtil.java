/*
 * Stand-in for the ESPTouch library's network helper (com.espressif.iot.esptouch.util.EspNetUtil):
 * getBssid(context) gives the BSSID of the Wi-Fi the phone is connected to, or null. The published
 * EspNetUtil has no such member; its name here says what the app uses it for.
 */
package com.espressif.iot.esptouch.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class EspNetUtil {
    public static String getBssid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) return null;
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null ? info.getBSSID() : null;
    }
}
