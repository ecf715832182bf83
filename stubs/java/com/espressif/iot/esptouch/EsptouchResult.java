/*
 * Stand-in for the ESPTouch library's result (com.espressif.iot.esptouch.EsptouchResult), the
 * IEsptouchResult that EsptouchTask returns: whether the device answered, whether the run was
 * cancelled, and the answering device's BSSID and IP address.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public class EsptouchResult implements IEsptouchResult {
    private final boolean suc;
    private final boolean cancelled;
    private final String bssid;
    private final InetAddress inetAddress;

    public EsptouchResult(boolean suc, boolean cancelled, String bssid, InetAddress inetAddress) {
        this.suc = suc;
        this.cancelled = cancelled;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
    }

    @Override
    public boolean isSuc() {
        return suc;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }
}
