/*
 * Stand-in for the ESPTouch library's result interface (com.espressif.iot.esptouch.IEsptouchResult):
 * whether the device answered, whether the run was cancelled, and the answering device's BSSID and
 * IP address.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    // success
    boolean isSuc();

    // BSSID of the device that answered
    String getBssid();

    // cancelled
    boolean isCancelled();

    // IP address of the device that answered
    InetAddress getInetAddress();
}
