/*
 * Finds gateways on the local Wi-Fi network with mDNS, as a process-wide singleton. The
 * constructor reads the phone's Wi-Fi IPv4 address and builds the JmDNS listener and a main-looper
 * handler. Each startDiscovery spawns a DiscoveryThread that creates a JmDNS instance and
 * registers the listener. Resolved services go from the listener to the handler, which updates the
 * shared gateways list and calls gatewayListener. stopDiscovery clears pending messages, the list
 * and the listener.
 */
package com.nordatec.smart;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceListener;

/**
 * <p>描述：mdns gateway search
 * 注：
 * API: startDiscovery, stopDiscovery
 */
public class MdnsGatewaySearcher {
    private static final String TAG = "JmdnsSearch";
    private static final String LOCK_NAME = "jmdnsSearchLock";

    private static MdnsGatewaySearcher INSTANCE = null;

    private static final String SERVICE_TYPE = "_hsp._tcp.local.";
    private static final String GATEWAY_NAME_FILTER = "wisbetter_gateway";
    /**
     * Same value as the literal message code 1 that GatewayServiceListener sends and
     * GatewayHandler handles.
     */
    private static final int MSG_GATEWAY_FOUND = 1;

    private Context context;
    byte[] localIp;
    JmDNS jmdns = null;
    ServiceListener serviceListener;
    List<MdnsGatewayInfo> gateways = new ArrayList<>();
    GatewayListener gatewayListener;
    Handler handler;

    /**
     * Only the first context passed is kept. Later calls return the existing instance and ignore
     * their ctx.
     */
    public static MdnsGatewaySearcher getInstance(Context ctx) {
        if (null == INSTANCE)
            createInstance(ctx);

        return INSTANCE;
    }

    private static void createInstance(Context ctx) {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        synchronized (LOCK_NAME) {
            if (null == INSTANCE)
                INSTANCE = new MdnsGatewaySearcher(ctx);
        }
    }

    private MdnsGatewaySearcher(Context ctx) {
        initLocalIp(ctx);
    }

    private void initHandler() {
        handler = new GatewayHandler(this, context.getMainLooper());
    }

    private void initLocalIp(Context ctx) {
        this.context = ctx;
        WifiManager wifiManager = (WifiManager) ctx.getSystemService("wifi");
        // WifiManager returns the address with the first octet in the low byte. So 0x0101A8C0
        // becomes the bytes C0, A8, 01, 01, that is 192.168.1.1. The address is read once, so a
        // later network change is not reflected.
        int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
        localIp = new byte[]{(byte) (ipAddress & 255),
                (byte) (ipAddress >> 8 & 255),
                (byte) (ipAddress >> 16 & 255),
                (byte) (ipAddress >> 24 & 255)};

        // The listener and handler are created here because DiscoveryThread and
        // GatewayServiceListener read them from this object.
        initServiceListener();
        initHandler();
    }

    private void initServiceListener() {
        serviceListener = new GatewayServiceListener(this);
    }


    public void startDiscovery() {
        // Each call starts a new thread and a new JmDNS instance, which replaces the jmdns field.
        new DiscoveryThread(this).start();
    }

    public void startDiscoveryWithListener(GatewayListener l) {
        // Clearing first means the new listener sees only gateways found from now on.
        gateways.clear();
        gatewayListener = l;
        startDiscovery();
    }

    public void stopDiscovery() {
        // Removing queued messages stops found-messages already sent from reaching the list.
        // Nulling the listener makes GatewayHandler drop any that arrive later.
        if (null != handler)
            handler.removeCallbacksAndMessages(null);
        gateways.clear();
        gatewayListener = null;
    }
}
