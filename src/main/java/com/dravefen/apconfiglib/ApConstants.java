/*
 * Shared protocol constants: the AES key for socket payloads, JSON field and method names, the TCP
 * port, and the SSIDs the scanner looks for.
 */
package com.dravefen.apconfiglib;

public class ApConstants {
    public static final String ENCRYPT_KEY = "YOUR_AES_KEY_16B";
    public static final String KEY_MESSAGE_ID = "messageId";
    public static final String KEY_METHOD = "method";
    public static final String METHOD_GET_DEVICE_INFO = "getDeviceInfo";
    public static final String METHOD_REQUEST_SCAN_WIFI = "requestScanWIFI";
    public static final String METHOD_SET_WIFI = "setWIFI";
    public static final String METHOD_WIFI_UPLOAD = "WIFIUpload";
    public static final int PORT = 9701;
    public static final String SSID_WIFILOCK = "HXJIOT-WIFILOCK";
    public static final String SSID_ILINKBOX = "HXJIOT-iLinkBox";
    /**
     * Passed to the scanner as its target list; the broadcast receiver checks the two names
     * separately.
     */
    public static final String[] SSIDS = {SSID_WIFILOCK, SSID_ILINKBOX};
}
