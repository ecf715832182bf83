/*
 * Stand-in for the Wi-Fi device in AP mode (a Wi-Fi lock or iLinkBox that ApSocketClient talks to
 * at its gateway address, port ApConstants.PORT). It listens on loopback only and speaks the frame
 * that ApSocketClient writes and reads: 2 bytes of frame length, "HAP", version 0 1, the CRC32 of
 * the body in 4 bytes, then the body, JSON encrypted with AES/ECB/PKCS5 under the shared key. It
 * answers getDeviceInfo with its own MAC and name, and setWIFI by keeping the SSID and password it
 * was sent and answering resultCode 0, or 1 when the SSID is empty. Point the app at it with the
 * system property winhome.ap.host=127.0.0.1.
 */
package com.dravefen.apconfiglib.stub;

import com.dravefen.apconfiglib.ApConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ApDeviceStandIn implements Closeable {
    private static final int HEADER_LEN = 11;

    private final String mac;
    private final String deviceName;
    private volatile String ssid;
    private volatile String password;
    private ServerSocket server;

    public ApDeviceStandIn(String mac, String deviceName) {
        this.mac = mac;
        this.deviceName = deviceName;
    }

    /** Listens on 127.0.0.1 at the port the app uses. */
    public void start() throws IOException {
        start(ApConstants.PORT);
    }

    public void start(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "ap-device-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** SSID of the last setWIFI, or null. */
    public String getSsid() {
        return ssid;
    }

    /** Password of the last setWIFI, or null. */
    public String getPassword() {
        return password;
    }

    @Override
    public void close() throws IOException {
        if (server != null) {
            server.close();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            final Socket client;
            try {
                client = server.accept();
            } catch (IOException e) {
                return;
            }
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(client);
                }
            }, "ap-device-stand-in-client");
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                int frameLength = in.readUnsignedShort();
                if (frameLength < HEADER_LEN) return;
                byte[] rest = new byte[frameLength - 2];
                in.readFully(rest);
                String request = readFrame(rest);
                if (request == null) continue;
                String reply = answer(new JSONObject(request));
                if (reply != null) {
                    out.write(frame(reply));
                    out.flush();
                }
            }
        } catch (IOException | JSONException | GeneralSecurityException e) {
            // connection closed or a frame that is not the protocol: this client is done
        }
    }

    /** The JSON of a frame (without its 2 length bytes), or null when the tag or CRC is wrong. */
    private static String readFrame(byte[] rest) throws GeneralSecurityException {
        if (rest[0] != 'H' || rest[1] != 'A' || rest[2] != 'P') return null;
        long crc = ((rest[5] & 0xFFL) << 24) | ((rest[6] & 0xFFL) << 16) | ((rest[7] & 0xFFL) << 8) | (rest[8] & 0xFFL);
        byte[] body = Arrays.copyOfRange(rest, HEADER_LEN - 2, rest.length);
        if (crc32(body) != crc) return null;
        return new String(aes(Cipher.DECRYPT_MODE, body), StandardCharsets.UTF_8);
    }

    private String answer(JSONObject request) throws JSONException {
        String method = request.optString("method");
        JSONObject reply = new JSONObject();
        reply.put("method", method);
        reply.put("messageId", request.optInt("messageId"));
        switch (method) {
            case "getDeviceInfo":
                reply.put("mac", mac);
                reply.put("deviceName", deviceName);
                reply.put("resultCode", 0);
                reply.put("reason", "success");
                reply.put("APProtocolVersion", 1);
                return reply.toString();
            case "setWIFI":
                String receivedSsid = request.optString("ssid", "");
                if (receivedSsid.isEmpty()) {
                    reply.put("resultCode", 1);
                    reply.put("reason", "ssid is empty");
                } else {
                    ssid = receivedSsid;
                    password = request.optString("password", "");
                    reply.put("resultCode", 0);
                    reply.put("reason", "success");
                }
                return reply.toString();
            default:
                return null;
        }
    }

    /** A frame as the device sends it; the app reads the JSON as GBK. */
    private static byte[] frame(String json) throws GeneralSecurityException {
        byte[] body = aes(Cipher.ENCRYPT_MODE, json.getBytes(Charset.forName("GBK")));
        long crc = crc32(body);
        int length = HEADER_LEN + body.length;
        byte[] frame = new byte[length];
        frame[0] = (byte) (length >> 8);
        frame[1] = (byte) length;
        frame[2] = 'H';
        frame[3] = 'A';
        frame[4] = 'P';
        frame[5] = 0;
        frame[6] = 1;
        frame[7] = (byte) (crc >> 24);
        frame[8] = (byte) (crc >> 16);
        frame[9] = (byte) (crc >> 8);
        frame[10] = (byte) crc;
        System.arraycopy(body, 0, frame, HEADER_LEN, body.length);
        return frame;
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static byte[] aes(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(ApConstants.ENCRYPT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }
}
