/*
 * Builds outgoing message bodies and reassembles incoming ones for BleMessageG2. To send, callers
 * set the command and its fields, call generate to write a 4-byte header plus a command-specific
 * payload into data, then call build. To receive, data is called once per notification packet:
 * split frames are collected in frame/offset and then Base64-decoded into data. After that, parse
 * reads the header and the status byte. Both paths write the same data field, so whichever runs
 * last decides its content.
 */
package com.fenlevex.winhome.bleprotocol.analysisplus;

import android.os.Build;
import android.util.Log;

import com.clj.fastble.utils.HexUtil;
import com.fenlevex.winhome.bleprotocol.BleMessage;
import com.fenlevex.winhome.utils.aes.Base64Decoder;

import java.util.Arrays;
import java.util.Base64;

/**
 * Adds nothing of its own beyond passing the Builder to the BleMessage constructor.
 */
public class BleMessageG2 extends BleMessage {
    public BleMessageG2(BleMessageG2.Builder builder) {
        super(builder);
    }

    /**
     * Mutable and meant to be reused across packets: frame and offset carry over between data
     * calls until the next begin packet resets them.
     */
    public static class Builder {
        /**
         * After every append this equals frame.length, because append grows frame to exactly
         * offset plus the new bytes.
         */
        private int offset = 0;// 矩阵下标游动
        private byte[] frame;// 帧数据
        private boolean needSpilt;// 是够需要拆包
        private byte[] payload;// 这个是去掉基本信息的数据
        private int payloadLength;

        // 以下的是必须的基本信息
        private boolean isEncrypt;
        private int msgId;
        private int ctl;
        private int cmd;
        private byte[] data;// 除去帧标志的数据

        // 以下是支持感应模式切换的
        private String wifiSsid;
        private String wifiPwd;
        private boolean isGatewayMode;
        private boolean isSuccess;

        // 以下是推送数据的
        private int familyId;
        private String token;

        /**
         * Feeds one received packet and returns this once a whole message is decoded into data, or
         * null while more packets are needed or when decoding fails. Packets must arrive in order:
         * a begin packet, any middle packets, then an end packet. The synchronized modifier
         * serializes calls on one builder but does not reorder them.
         */
        public synchronized BleMessageG2.Builder data(byte[] e) {
            try {
                if (BleMessage.isBegin(e)) {
                    // A begin packet of at most 20 bytes is a whole message: its first and last
                    // bytes are dropped and the rest is Base64. For example, an 18-byte packet
                    // gives 16 Base64 characters, which decode to 12 bytes.
                    if (e.length <= 20) {
                        byte[] tmpBytes = new byte[e.length - 2];
                        System.arraycopy(e, 1, tmpBytes, 0, tmpBytes.length);
                        if (Build.VERSION.SDK_INT >= 26) {
                            data = Base64.getDecoder().decode(tmpBytes);
                        } else {
                            data = Base64Decoder.decodeToBytes(new String(tmpBytes));
                        }
                        Log.e("TAG", "" + HexUtil.encodeHexStr(e));
                        return this;
                    }
                    // A longer begin packet starts a new reassembly, so earlier partial frame data
                    // is discarded. Control then falls through to return null.
                    needSpilt = true;
                    frame = null;
                    offset = 0;
                    append(e);
                } else if (BleMessage.isEnd(e)) {
                    needSpilt = false;
                    append(e);
                    // As for a single packet, the 0xAA first and the 0xCC last byte are not Base64.
                    byte[] tmpBytes = Arrays.copyOfRange(frame, 1, frame.length - 1);
                    if (Build.VERSION.SDK_INT >= 26) {
                        data = Base64.getDecoder().decode(tmpBytes);
                    } else {
                        data = Base64Decoder.decodeToBytes(new String(tmpBytes));
                    }
                    return this;
                } else {
                    // A middle packet contributes only its bytes from index 4 to 23. A packet
                    // shorter than 24 bytes makes arraycopy throw; the exception is caught,
                    // nothing is appended and null is returned.
                    byte[] tmpBytes = new byte[20];
                    System.arraycopy(e, 4, tmpBytes, 0, tmpBytes.length);
                    append(tmpBytes);
                }
            } catch (Exception el) {
                el.printStackTrace();
            }
            // Reached for begin and middle packets of a split message, and after any caught
            // exception, such as invalid Base64.
            return null;
        }

        /**
         * Copies e into frame at offset and advances offset. frame is grown to exactly offset plus
         * the length of e before the copy.
         */
        public void append(byte[] e) {
            // A null frame (set by a begin packet) gets a fresh array. Otherwise frame is copied
            // to the new length, keeping the bytes already collected.
            frame = frame == null ? new byte[offset + e.length] : Arrays.copyOf(frame, offset + e.length);
            System.arraycopy(e, 0, frame, offset, e.length);
            offset += e.length;
        }

        public BleMessageG2.Builder isEncrypt(boolean isEncrypt) {
            this.isEncrypt = isEncrypt;
            return this;
        }

        public BleMessageG2.Builder wifiSsid(String ssid) {
            this.wifiSsid = ssid;
            return this;
        }

        public BleMessageG2.Builder wifiPwd(String pwd) {
            this.wifiPwd = pwd;
            return this;
        }

        public BleMessageG2.Builder isGatewayMode(boolean isGatewayMode) {
            this.isGatewayMode = isGatewayMode;
            return this;
        }

        public BleMessageG2.Builder familyId(int familyId) {
            this.familyId = familyId;
            return this;
        }

        public BleMessageG2.Builder token(String token) {
            this.token = token;
            return this;
        }

        public BleMessageG2.Builder command(int command) {
            this.cmd = command;
            return this;
        }

        public boolean isEncrypt() {
            return isEncrypt;
        }

        public int getMsgId() {
            return msgId;
        }

        public int getCtl() {
            return ctl;
        }

        public int getCmd() {
            return cmd;
        }

        public int getPayloadLength() {
            return payloadLength;
        }

        public byte[] getPayload() {
            return payload;
        }

        public byte[] getData() {
            return data;
        }

        public String getWifiSsid() {
            return wifiSsid;
        }

        public String getWifiPwd() {
            return wifiPwd;
        }

        public int getFamilyId() {
            return familyId;
        }

        public String getToken() {
            return token;
        }

        public boolean isGatewayMode() {
            return isGatewayMode;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        /**
         * Lays out data as [encrypt flag 0/1, 1, cmd, payload length, payload...]. Fields needed
         * by the chosen command must be set first: wifiSsid and wifiPwd for 2, token for 3. Their
         * bytes use the platform default charset.
         */
        public BleMessageG2.Builder generate() {
            switch (cmd) {
                case 1:// 切换工作模式，网关模式/感应模式
                    payload = new byte[1];
                    payload[0] = (byte) (isGatewayMode ? 1 : 0);
                    break;
                case 2:// 发送Wi-Fi信息
                    byte[] wifiSsidData = wifiSsid.getBytes();
                    byte[] wifiPwdData = wifiPwd.getBytes();
                    // Example: ssid "home" (4 bytes) and password "12345678" (8 bytes) give
                    // 1+4+1+8 = 14 bytes: [4, h, o, m, e, 8, 1…8]. Data is then 18 bytes.
                    payloadLength = 1 + wifiSsidData.length + 1 + wifiPwdData.length;
                    payload = new byte[payloadLength];
                    payload[0] = (byte) wifiSsidData.length;// Wi-Fi名称的长度
                    System.arraycopy(wifiSsidData, 0, payload, 1, wifiSsidData.length);
                    payload[wifiSsidData.length + 1] = (byte) wifiPwdData.length;
                    for (int i = 0; i < wifiPwdData.length; i++) {
                        payload[1 + wifiSsidData.length + 1 + i] = wifiPwdData[i];
                    }
                    break;
                case 3:// 推送家庭ID和令牌
                    byte[] tokenData = token.getBytes();
                    byte[] familyData = new byte[4];// 由于int是32位的，在这里用4个字节来保存，用小端表示
                    familyData[0] = (byte) familyId;//低位在前高位在后
                    familyData[1] = (byte) (familyId >> 8);
                    familyData[2] = (byte) (familyId >> 16);
                    familyData[3] = (byte) (familyId >> 24);
                    // Layout is [4, familyId low byte first, token length, token]. For example,
                    // familyId 0x01020304 with a 10-byte token gives 16 bytes starting 04 04 03 02
                    // 01 0A.
                    payload = new byte[1 + familyData.length + 1 + tokenData.length];
                    payload[0] = (byte) familyData.length;// 家庭ID的长度
                    System.arraycopy(familyData, 0, payload, 1, familyData.length);
                    payload[familyData.length + 1] = (byte) tokenData.length;// 令牌的长度
                    System.arraycopy(tokenData, 0, payload, familyData.length + 2, tokenData.length);// 令牌数据
                    break;
            }
            // For a cmd other than 1, 2 or 3 the switch leaves payload unchanged. On a fresh
            // builder it is null, so one of those three commands is required.
            payloadLength = payload.length;
            data = new byte[payloadLength + 4];
            data[0] = (byte) (isEncrypt ? 1 : 0);
            data[1] = (byte) 1;
            data[2] = (byte) cmd;
            // Stored as a single byte, so a payload longer than 255 bytes wraps; for example, 300
            // is written as 44.
            data[3] = (byte) payloadLength;// 负载字节数，在这里用1个字节来保存
            System.arraycopy(payload, 0, data, 4, payload.length);
            return this;
        }

        /**
         * Reads the header of data as decoded by a data call that returned this. It needs at least
         * 5 bytes. msgId and payloadLength are left untouched.
         */
        public BleMessageG2.Builder parse() {
            isEncrypt = data[0] != 0;
            ctl = data[1];
            cmd = data[2];
            // Index 3, the payload length in generate's layout, is skipped. The first payload byte
            // is the status, and 0 means success.
            isSuccess = data[4] == 0;
            return this;
        }

        public BleMessageG2 build() {
            return new BleMessageG2(this);
        }
    }

}
