package com.nordatec.smart;

import android.content.Context;

import com.dravefen.apconfiglib.ApConfigCallback;

/**
 * The AP-mode entry points of {@link SmartConfig} under the short names some callers use.
 */
public class c {

    // find the device's AP, join it and ask for the device info
    public static void a(Context ctx, ApConfigCallback cb) {
        SmartConfig.startApConfig(ctx, cb);
    }

    // send the Wi-Fi SSID and password to the device
    public static void a(String ssid, String password, ApConfigCallback cb) {
        SmartConfig.startApConfigWith(ssid, password, cb);
    }

    // end the session with the device
    public static void a() {
        SmartConfig.stopEsptouch();
    }
}
