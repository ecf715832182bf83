/*
 * Starts mDNS discovery on its own thread. It creates a JmDNS instance bound to the searcher's
 * local Wi-Fi address, stores it in the searcher, and registers the searcher's listener for the
 * "_hsp._tcp.local." service type. JmDNS.create opens sockets, which is why this runs here and not
 * on the caller's thread. Failures are only logged.
 */
package com.nordatec.smart;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.jmdns.JmDNS;

/**
 * <p>描述：discovery thread
 * 注：
 * API: run
 */
class DiscoveryThread extends Thread {
    final MdnsGatewaySearcher searcher;

    DiscoveryThread(MdnsGatewaySearcher s) {
        super();
        searcher = s;
    }

    @Override
    public void run() {
        try {
            // localIp must already hold four address bytes, which the MdnsGatewaySearcher
            // constructor fills. If create throws, searcher.jmdns keeps its previous value.
            searcher.jmdns = JmDNS.create(InetAddress.getByAddress(searcher.localIp));
            searcher.jmdns.addServiceListener("_hsp._tcp.local.", searcher.serviceListener);

        } catch (UnknownHostException e) {
            Log.d("JmdnsSearch", "e = " + e);
        } catch (IOException e) {
            Log.d("JmdnsSearch", "e = " + e);
        }
    }
}
