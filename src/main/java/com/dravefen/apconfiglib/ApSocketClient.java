/*
 * Process-wide TCP client for the device's configuration port. Outgoing JSON is encrypted and
 * framed by encodePacket, then written by sendData. A SocketReader thread posts raw bytes to a
 * main-looper handler, where handleIncomingBytes reassembles frames and processFrame verifies and
 * decrypts them for the listener. Failures and disconnects go through the same handler, so every
 * SocketCallback call runs on the main thread. If no connection is open, sendData first reconnects
 * to the last host.
 */
package com.dravefen.apconfiglib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

public class ApSocketClient implements Handler.Callback {
    /**
     * Header layout: bytes 0–1 hold the total length, 2–4 the tag, 5–6 the values 0 and 1, and
     * 7–10 the CRC32 of the encrypted body.
     */
    private static final int HEADER_LEN = 11;
    private static final String HEADER_TAG = "HAP";
    private static final int MSG_CONNECT_FAIL = 1;
    private static final int MSG_DISCONNECTED = 4;
    private static final int MSG_RECEIVE = 3;
    private static final int MSG_SEND_FAIL = 2;
    private static volatile ApSocketClient instance;
    Handler handler;
    /**
     * Received bytes not yet consumed as whole frames; touched only from the main-looper handler.
     */
    private byte[] buffer;
    private boolean connected = false;
    private SocketChannel channel;
    private SocketCallback listener;
    private String host;
    Selector selector;
    /**
     * Extra connect attempts left after a failure; closeSocket resets it to 3.
     */
    private int retryCount = 3;

    private ApSocketClient() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public static ApSocketClient getInstance() {
        // Double-checked locking; instance is volatile so a second thread sees a fully built
        // client.
        if (instance == null) {
            synchronized (ApSocketClient.class) {
                if (instance == null) {
                    instance = new ApSocketClient();
                }
            }
        }
        return instance;
    }

    private static byte[] buildPacket(int packetLength, String crc) {
        byte[] data = new byte[HEADER_LEN];
        // int 拆为二进制编码
        data[0] = (byte) (packetLength >> Byte.SIZE & 0xFF);
        data[1] = (byte) packetLength;

        int pos = 2;
        for (char c : HEADER_TAG.toCharArray()) {
            data[pos] = (byte) c;
            pos++;
        }
        data[5] = (byte) 0;
        data[6] = (byte) 1;

        byte[] crcBytes = CryptoUtils.hexToBytes(crc);
        // Only indices 7–10 remain, so a CRC that decodes to more than 4 bytes would make
        // arraycopy throw.
        System.arraycopy(crcBytes, 0, data, 7, crcBytes.length);
        return data;
    }

    private void reconnectAndSend(byte[] data) {
        closeSocket();
        connect(host);
        if (!connected) {
            handler.sendEmptyMessage(MSG_SEND_FAIL);
        } else {
            sendData(data);
        }
    }

    public static byte[] encodePacket(String json) {
        byte[] jsonBytes = CryptoUtils.encryptAes(json.getBytes(), ApConstants.ENCRYPT_KEY);
        if (jsonBytes == null) {
            DebugLog.logDebug("jsonBytes is null after encrypt.");
            return null;
        }
        // The CRC covers the encrypted bytes, not the JSON, matching the check in processFrame.
        String crc = CryptoUtils.crc32Hex(jsonBytes);
        int packetLength = HEADER_LEN + jsonBytes.length;
        byte[] prefix = buildPacket(packetLength, crc);
        byte[] data = new byte[packetLength];
        System.arraycopy(prefix, 0, data, 0, HEADER_LEN);
        System.arraycopy(jsonBytes, 0, data, HEADER_LEN, jsonBytes.length);

        return data;
    }

    private void handleIncomingBytes(byte[] incoming) {
        if (incoming != null) {
            // Appends the new chunk to any bytes left over from earlier reads.
            byte[] merged = buffer;
            if (merged != null) {
                byte[] preBuffer = new byte[merged.length + incoming.length];
                System.arraycopy(merged, 0, preBuffer, 0, merged.length);
                System.arraycopy(incoming, 0, preBuffer, buffer.length, incoming.length);
                buffer = preBuffer;
            } else {
                buffer = incoming;
            }
        }

        byte[] bytes = buffer;
        if (bytes == null || bytes.length < 2) {
            return;
        }

        // The frame length comes from the first two bytes and includes the header. A partial frame
        // leaves the buffer untouched until more bytes arrive.
        int frameLen = CryptoUtils.readShort(bytes, 0);
        byte[] bytes2 = buffer;
        if (bytes2.length < frameLen) {
            return;
        }

        byte[] packet = Arrays.copyOfRange(bytes2, 0, frameLen);
        processFrame(packet);
        byte[] merged = buffer;
        // Keeps the bytes after this frame and recurses with null to handle any further buffered
        // frames. For example, 60 buffered bytes with a 43-byte first frame leave 17.
        buffer = Arrays.copyOfRange(merged, frameLen, merged.length);
        handleIncomingBytes(null);
    }

    private void processFrame(byte[] receiveData) {
        // Frames whose CRC doesn't match, or that fail to decrypt, are only logged and dropped.
        String receiveCrc = CryptoUtils.sliceToHex(receiveData, 7, 4);
        byte[] responseBytes = Arrays.copyOfRange(receiveData, HEADER_LEN, receiveData.length);
        String calcCrc = CryptoUtils.crc32Hex(responseBytes);
        if (receiveCrc != null && receiveCrc.equalsIgnoreCase(calcCrc)) {
            byte[] jsonBytes = CryptoUtils.decryptAes(responseBytes, ApConstants.ENCRYPT_KEY);
            if (jsonBytes != null) {
                try {
                    String responseJson = new String(jsonBytes, "gbk");
                    DebugLog.logMessage("after decrypt, payloadJson:" + responseJson.trim());
                    if (listener != null) {
                        listener.onDataReceived(responseJson);
                    }
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
            } else {
                DebugLog.logDebug("jsonBytes is null after decrypt.");
            }
        } else {
            DebugLog.logDebug("receiveCrc isn't equal crc:" + calcCrc + ", receiveCrc:" + receiveCrc);
        }
    }

    public void setListener(SocketCallback listener) {
        this.listener = listener;
    }

    public void connect(String host) {
        try {
            // Remembered so that reconnectAndSend can reach the same host after a failure.
            this.host = host;
            // The system property winhome.ap.host, when set, replaces the device address (e.g. 127.0.0.1).
            SocketChannel open = SocketChannel.open(new InetSocketAddress(System.getProperty("winhome.ap.host", host), ApConstants.PORT));
            this.channel = open;
            open.socket().setKeepAlive(true);
            // open connects in blocking mode; only afterwards is the channel made non-blocking and
            // registered for reads (1 is OP_READ).
            this.channel.configureBlocking(false);
            this.selector = Selector.open();
            this.channel.register(this.selector, 1);
            this.connected = true;
            // Each successful connect starts its own reader thread on this selector.
            new Thread(new SocketReader(this)).start();
        } catch (Exception e) {
            DebugLog.logException(e);
            if (this.retryCount > 0) {
                this.retryCount--;
                // Retries recursively, so with retryCount at 3 there are up to four attempts
                // before onConnectFailed is posted.
                connect(host);
            } else {
                this.connected = false;
                handler.sendEmptyMessage(MSG_CONNECT_FAIL);
            }
        }
    }

    public void sendData(byte[] data) {
        if (this.connected) {
            try {
                this.channel.write(ByteBuffer.wrap(data));
                DebugLog.logMessage("sendData:" + CryptoUtils.bytesToHex(data));
                return;
            } catch (IOException e) {
                DebugLog.logException(e);
            }
        }
        // Reached when not connected or when the write threw. reconnectAndSend closes, reconnects
        // and resends once, or posts a send failure.
        reconnectAndSend(data);

    }

    public void closeSocket() {
        try {
            this.connected = false;
            this.retryCount = 3;
            if (this.channel != null) {
                this.channel.close();
            }
            if (this.selector != null) {
                this.selector.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void disconnect() {
        closeSocket();
    }

    @Override
    public boolean handleMessage(Message message) {
        int i = message.what;
        if (i == 1) {
            SocketCallback socketCallback = this.listener;
            if (socketCallback != null) {
                socketCallback.onConnectFailed();
            }
        } else if (i == 2) {
            SocketCallback socketCallback2 = this.listener;
            if (socketCallback2 != null) {
                socketCallback2.onSendFailed();
            }
        } else if (i == 3) {
            // Bytes from SocketReader are reassembled here on the main thread, so buffer is never
            // accessed from two threads.
            if (message.obj != null) {
                handleIncomingBytes((byte[]) message.obj);
            }
        } else if (i == 4 && this.channel.isConnected()) {
            SocketCallback socketCallback3 = this.listener;
            if (socketCallback3 != null) {
                socketCallback3.onDisconnected();
            }
        }
        return true;
    }

}
