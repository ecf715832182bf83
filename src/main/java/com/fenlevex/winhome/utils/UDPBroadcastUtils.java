/*
 * Sends text as UDP broadcasts, and when run on a thread, listens on port 8903 and logs each
 * message with its sender address. The constructor must run before the listener because it sets
 * the static multicast lock that startListen takes around each receive. sendMsg and isApOn are
 * static and need no instance; isApOn reports whether the Wi-Fi hotspot is on.
 */
package com.fenlevex.winhome.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * UDP 广播传输
 */
public class UDPBroadcastUtils implements Runnable {
    private final static String TAG = UDPBroadcastUtils.class.getSimpleName();//信息的tag
    private boolean isThreadDisable = false;//指示监听线程是否终止(停止接收线程)
    private static WifiManager.MulticastLock lock;
    private static String mUdpBroadCastAddr = "192.168.43.255";//Udp广播地址
    private int recvPort = 8903;//接收的端口
    private static int sendPort = 8903;//发送端口

    public UDPBroadcastUtils(WifiManager manager) {
        // The lock is static, so a new instance replaces the lock earlier instances use.
        this.lock = manager.createMulticastLock("udpservice");
    }

    private void startListen() {
        // receive cuts datagrams longer than 100 bytes to 100.
        byte[] message = new byte[100];
        Log.e(TAG, "开始监听");
        try {
            // Keep a socket open to listen to all the UDP trafic that is
            // destined for this port
            DatagramSocket socket = new DatagramSocket(recvPort);
            socket.setBroadcast(true);
            DatagramPacket packet = new DatagramPacket(message, message.length);
            /*死循环监控是否接收到udp数据*/
            while (!isThreadDisable) {
                try {
                    // Holding the multicast lock lets Wi-Fi deliver broadcast packets to this
                    // socket.
                    lock.acquire();
                    socket.receive(packet);//阻塞
                    // Decodes only the bytes received in this datagram; trim() strips surrounding
                    // whitespace.
                    String strMsg=new String(packet.getData(), packet.getOffset(), packet.getLength()).trim();
                    Log.e(TAG,"接收到数据: "+strMsg);
                    String ip = packet.getAddress().getHostAddress();//数据发送方ip4
                    Log.e(TAG,"数据发送端ip: "+ip);
                    lock.release();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    public static void sendMsg(String content) {
        DatagramSocket Ds = null;
        try {
            Log.e(TAG, "准备发送: " + content);
            // Send UDP broadcast
            Ds = new DatagramSocket();
            Ds.setBroadcast(true);
            InetAddress serverAddr = InetAddress.getByName(mUdpBroadCastAddr);
            byte[] data = content.getBytes();
            DatagramPacket dp = new DatagramPacket(data,
                    data.length, serverAddr, sendPort);
            Ds.send(dp);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (Ds != null) {
                Ds.close();
            }
        }

    }

    @Override
    public void run() {
        // Blocks in the receive loop, so start it on its own thread.
        startListen();
    }

    /**
     * 判断ap热点是否打开
     */
    public static boolean isApOn(Context context) {
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // isWifiApEnabled is reached by reflection; any failure, including a missing method,
            // returns false.
            Method method = wifimanager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(wifimanager);
        }
        catch (Throwable ignored) {}
        return false;
    }


}
