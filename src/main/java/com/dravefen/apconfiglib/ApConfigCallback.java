/*
 * Callbacks for the discovered AP device's details and the Wi‑Fi configuration result.
 */
package com.dravefen.apconfiglib;

public interface ApConfigCallback extends ApErrorCallback {
    void getApDeviceInfo(ApDeviceInfo apDeviceInfo);

    void onSetWifiResult(int isConfigSuccess, String data);
}
