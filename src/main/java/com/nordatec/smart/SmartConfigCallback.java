package com.nordatec.smart;

/**
 * <p>描述：smart config callback
 */
public interface SmartConfigCallback {
    /**
     * Called with null when configuration fails; some results produce no call.
     */
    void onResult(String bssid);
}
