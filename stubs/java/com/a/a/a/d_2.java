/*
 * Stand-in for the ESPTouch library's result (short name com.a.a.a.d_2): whether the device
 * answered, whether the run was cancelled, and the answering device's BSSID and IP address.
 */
package com.a.a.a;

import java.net.InetAddress;

public class d_2 {
    private final boolean suc;
    private final boolean cancelled;
    private final String bssid;
    private final InetAddress inetAddress;

    public d_2(boolean suc, boolean cancelled, String bssid, InetAddress inetAddress) {
        this.suc = suc;
        this.cancelled = cancelled;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
    }

    // success
    public boolean a() {
        return suc;
    }

    // BSSID of the device that answered
    public String b() {
        return bssid;
    }

    // cancelled
    public boolean c() {
        return cancelled;
    }

    // IP address of the device that answered
    public InetAddress d() {
        return inetAddress;
    }
}
