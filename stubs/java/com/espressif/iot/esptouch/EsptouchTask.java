/*
 * Stand-in for the ESPTouch library's provisioning task (com.espressif.iot.esptouch.EsptouchTask).
 * On a phone the library passes the Wi-Fi SSID, BSSID and password to a device that is not yet on
 * the network and waits for the device to answer with its BSSID and IP address. This stand-in
 * sends them in one UDP datagram, [length][ssid][length][bssid][length][password], to port
 * DEVICE_PORT of the host named by the system property winhome.esptouch.host (loopback when
 * unset), and waits for the answer on the same socket: 6 bytes of BSSID, then 4 bytes of IPv4
 * address. The broadcast flag is kept but not used: the stand-in always sends to that one host.
 */
package com.espressif.iot.esptouch;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class EsptouchTask implements IEsptouchTask {
    public static final int DEVICE_PORT = 7001;
    private static final int TIMEOUT_MS = 30 * 1000;

    private final String ssid;
    private final String bssid;
    private final String password;
    private final boolean broadcast;
    private volatile boolean cancelled;
    private DatagramSocket socket;

    public EsptouchTask(String ssid, String bssid, String password, boolean broadcast, Context context) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.broadcast = broadcast;
    }

    @Override
    public synchronized void interrupt() {
        cancelled = true;
        if (socket != null) {
            socket.close();
        }
    }

    @Override
    public IEsptouchResult executeForResult() {
        DatagramSocket s;
        synchronized (this) {
            if (cancelled) return new EsptouchResult(false, true, null, null);
            try {
                s = new DatagramSocket();
            } catch (IOException e) {
                return new EsptouchResult(false, false, null, null);
            }
            socket = s;
        }
        try {
            s.setSoTimeout(TIMEOUT_MS);
            byte[] request = encode();
            InetAddress device = InetAddress.getByName(System.getProperty("winhome.esptouch.host", "127.0.0.1"));
            s.send(new DatagramPacket(request, request.length, device, DEVICE_PORT));

            byte[] buffer = new byte[64];
            DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
            s.receive(reply);
            if (reply.getLength() < 10) return new EsptouchResult(false, cancelled, null, null);
            StringBuilder mac = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                mac.append(String.format("%02x", buffer[i] & 0xFF));
            }
            InetAddress ip = InetAddress.getByAddress(Arrays.copyOfRange(buffer, 6, 10));
            return new EsptouchResult(true, false, mac.toString(), ip);
        } catch (IOException e) {
            return new EsptouchResult(false, cancelled, null, null);
        } finally {
            s.close();
        }
    }

    private byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String field : new String[]{ssid, bssid, password}) {
            byte[] bytes = field == null ? new byte[0] : field.getBytes(StandardCharsets.UTF_8);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }
}
