package com.fenlevex.winhome.socket.manager;

import android.content.Context;

import com.fenlevex.winhome.utils.UDPBroadcastUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Gateway setup over the phone's hotspot: the app broadcasts on UDP port 8903 ("AADR" asks the
 * gateway for its address, then the Wi-Fi info) and the gateway answers on the same socket ("GADR",
 * "FIN"). The system properties winhome.udp.host and winhome.udp.port point the broadcast at
 * another host (e.g. 127.0.0.1); by default it goes to the hotspot subnet's broadcast address.
 */
public class SocketManager {

    private static final int UDP_PORT = 8903;
    private static final String BROADCAST_ADDRESS = "192.168.43.255";

    private static SocketManager instance;

    private final Context context;
    private final ScheduledExecutorService scheduler;
    private UdpSocket udpSocket;
    private ScheduledFuture<?> broadcast;
    private ScheduledFuture<?> broadcastEnd;

    private SocketManager(Context context) {
        this.context = context;
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    public static synchronized SocketManager getInstance(Context context) {
        if (instance == null) {
            instance = new SocketManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 手机热点是否打开
     */
    public boolean isApOn() {
        return UDPBroadcastUtils.isApOn(context);
    }

    public synchronized UdpSocket getUdpSocket() {
        if (udpSocket == null) {
            udpSocket = new UdpSocket(UDP_PORT);
        }
        return udpSocket;
    }

    public synchronized void startUdpConnection() {
        getUdpSocket().start();
    }

    /**
     * Sends content at once and then every intervalSeconds, for durationSeconds (or until
     * stopBroadcast). A broadcast already running is replaced.
     */
    public synchronized void startBroadcast(final String content, int durationSeconds, int intervalSeconds) {
        stopBroadcast();
        final UdpSocket socket = getUdpSocket();
        final String host = System.getProperty("winhome.udp.host", BROADCAST_ADDRESS);
        final int port = Integer.getInteger("winhome.udp.port", UDP_PORT);
        final ScheduledFuture<?> sending = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                socket.send(content, host, port);
            }
        }, 0, intervalSeconds, TimeUnit.SECONDS);
        broadcast = sending;
        broadcastEnd = scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (SocketManager.this) {
                    if (broadcast == sending) {
                        stopBroadcast();
                    }
                }
            }
        }, durationSeconds, TimeUnit.SECONDS);
    }

    public synchronized void stopBroadcast() {
        if (broadcast != null) {
            broadcast.cancel(false);
            broadcast = null;
        }
        if (broadcastEnd != null) {
            broadcastEnd.cancel(false);
            broadcastEnd = null;
        }
    }

    /**
     * Stops broadcasting and closes the socket; its listeners are dropped with it.
     */
    public synchronized void stopSocket() {
        stopBroadcast();
        if (udpSocket != null) {
            udpSocket.close();
            udpSocket = null;
        }
    }
}
