/*
 * Models one BLE message as a 4-byte header (encryption flag, control word, command, payload
 * length) followed by a payload. For an outgoing message, Builder setters choose the command and
 * its inputs, generate() encodes the payload and the full data array, and build() copies the
 * builder into a BleMessage. getPackageByte() then Base64-encodes data and frames it between 0xAA
 * and 0xCC. For received bytes, Builder.data() followed by parse() reads back the header and
 * result. A second constructor copies the same fields from a BleMessageG2.Builder.
 */
package com.fenlevex.winhome.bleprotocol;

import android.os.Build;

import com.clj.fastble.utils.HexUtil;
import com.fenlevex.winhome.bleprotocol.analysisplus.BleMessageG2;
import com.fenlevex.winhome.utils.aes.Base64Encoder;

import java.util.Arrays;
import java.util.Base64;

/**
 * 蓝牙传输信息
 * <p>
 * 固定包头:AA 以及固定包尾:CC
 * 报文结构： 1字节是否加密  + 目标控制字 + 命令字 + 载荷长度（以下为数据载荷，
 * TRANS_CMD_WORK_MODE  ：载荷 + 返回结果
 * TRANS_CMD_WIFI_INFO ： ssid的长度 + wifi名称(ssid) + wifi密码的长度 + wifi密码
 * TRANS_CMD_FAMILY_INFO ： familyId的长度 + familyId + token的长度 + token
 * <p>
 * 并且使用 Base64 编码为String 类型
 */
public class BleMessage {

    public static final String PREFIX_HEX = "AA";
    public static final String SUFFIX_HEX = "CC";

    public static final int ONE_PACKET_MAX_DATA_LENGTH = 20;

    /**
     * Written to data[0] by generate(); parse() treats any nonzero first byte as encrypted.
     */
    public static final int TRANS_MSG_UNENCRYPTED = 0x0000;
    public static final int TRANS_MSG_ENCRYPT = 0x0001;

    //目标控制字
    public static final int TRANS_CTL_FROM_APP = 0x0001; //数据来自app 0x01
    public static final int TRANS_CTL_DEVICE_FEEDBACK = 0x0002; //设备返回响应  0x02
    public static final int TRANS_CTL_FROM_DEVICE = 0x0003; //数据来自硬件 0x03
    //命令字
    public static final int TRANS_CMD_WORK_MODE = 0x0001;   //配置工作模式推送  0x01
    public static final int TRANS_CMD_WIFI_INFO = 0x0002; //推送wifi名称和密码 0x02
    public static final int TRANS_CMD_FAMILY_INFO = 0x0003; //绑定家庭 0x03

    /**
     * Single payload byte for TRANS_CMD_WORK_MODE, chosen in generate() from isGatewayMode.
     */
    public static final int TRANS_WORK_MODE_DEVICE = 0x0000;   //单品模式
    public static final int TRANS_WORK_MODE_GATEWAY = 0x0001; //网关模式

    private boolean isEncrypt;        //是否加密  1字节

    /**
     * This class's Builder has no setter for it, so messages built through Builder carry 0.
     */
    private int msgId;                //消息ID
    private int ctl;                  //目标控制字 1字节
    private int cmd;                  //命令字 1字节
    private int payloadLength;        //载荷长度 1字节
    private byte[] payload;           //数据载荷
    /**
     * Header plus payload, the bytes that getPackageByte() encodes; when parsing, the received
     * bytes.
     */
    private byte[] data;              //完整报文

    private String wifiSsid;           //wifi名称
    private String wifiPwd;           //wifi密码

    private int familyId;
    private String token;          //家庭的token
    private boolean isGatewayMode;  //是否网关模式
    private boolean isSuccess;      //是否成功

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public int getCtl() {
        return ctl;
    }

    public void setCtl(int ctl) {
        this.ctl = ctl;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    /**
     * The prefix is matched anywhere in the HexUtil.encodeHexStr text, not only at the start, and
     * in lowercase.
     */
    public static boolean isBegin(byte[] data) {
        if (HexUtil.encodeHexStr(data).contains(PREFIX_HEX.toLowerCase())) return true;
        return false;
    }

    /**
     * Same lowercase text match as isBegin, here for "cc".
     */
    public static boolean isEnd(byte[] data) {
        if (HexUtil.encodeHexStr(data).contains(SUFFIX_HEX.toLowerCase())) return true;
        return false;
    }

    /**
     * Base64 output is ASCII, so its byte length equals base64String.length(), which the copies
     * below rely on. An unencrypted device-mode work-mode message has data 00 01 01 01 00, which
     * encodes to "AAEBAQA=", giving a 10-byte packet with 0xAA first and 0xCC last.
     */
    public byte[] getPackageByte() {
        String base64String = "";
        byte[] packet;
        // java.util.Base64 exists only from API 26, so older devices use the project's
        // Base64Encoder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            base64String = Base64.getEncoder().encodeToString(data);
        }else {
            base64String = Base64Encoder.encode(data);
        }

        byte[] slat = base64String.getBytes();
        packet = new byte[slat.length + 2];

        // One-byte buffer reused for both frame markers.
        byte[] flagB = {(byte) 0xAA};
        System.arraycopy(flagB, 0, packet, 0, 1);

        System.arraycopy(slat, 0, packet, 1, base64String.length());

        flagB[0] = (byte) 0xCC;
        System.arraycopy(flagB, 0, packet, base64String.length() + 1, 1);
        return packet;
    }

    /**
     * Copies the same thirteen fields through the getters of a BleMessageG2.Builder.
     */
    public BleMessage(BleMessageG2.Builder builder) {
        this.isEncrypt = builder.isEncrypt();
        this.msgId = builder.getMsgId();
        this.ctl = builder.getCtl();
        this.cmd = builder.getCmd();
        this.payloadLength = builder.getPayloadLength();
        this.payload = builder.getPayload();
        this.data = builder.getData();
        this.wifiSsid = builder.getWifiSsid();
        this.wifiPwd = builder.getWifiPwd();
        this.familyId = builder.getFamilyId();
        this.token = builder.getToken();
        this.isGatewayMode = builder.isGatewayMode();
        this.isSuccess = builder.isSuccess();
    }

    /**
     * Arrays are assigned, not copied, so the message and the builder share payload and data.
     */
    public BleMessage(Builder builder) {
        this.isEncrypt = builder.isEncrypt;
        this.msgId = builder.msgId;
        this.ctl = builder.ctl;
        this.cmd = builder.cmd;
        this.payloadLength = builder.payloadLength;
        this.payload = builder.payload;
        this.data = builder.data;
        this.wifiSsid = builder.wifiSsid;
        this.wifiPwd = builder.wifiPwd;
        this.familyId = builder.familyId;
        this.token = builder.token;
        this.isGatewayMode = builder.isGatewayMode;
        this.isSuccess = builder.isSuccess;
    }

    @Override
    public String toString() {
        // Lists every field, with arrays shown as decimal values through Arrays.toString.
        return "BleMessage{" +
                "isEncrypt=" + isEncrypt +
                ", msgId=" + msgId +
                ", ctl=" + ctl +
                ", cmd=" + cmd +
                ", payloadLength=" + payloadLength +
                ", payload=" + Arrays.toString(payload) +
                ", data=" + Arrays.toString(data) +
                ", wifiSsid='" + wifiSsid + '\'' +
                ", wifiPwd='" + wifiPwd + '\'' +
                ", familyId=" + familyId +
                ", token='" + token + '\'' +
                ", isGatewayMode=" + isGatewayMode +
                ", isSuccess=" + isSuccess +
                '}';
    }

    /**
     * Used in two ways. Set inputs and call generate() to build an outgoing message, or set data
     * and call parse() to read a received one. build() copies whatever fields are set, so it comes
     * after one of those calls.
     */
    public static class Builder {
        private boolean isEncrypt;        //是否加密
        private int msgId;                //消息ID
        private int payloadLength;
        private byte[] data;
        private int ctl;                  //目标控制字
        private int cmd;                  //命令字
        private byte[] payload;           //数据载荷

        private String wifiSsid;           //wifi名称
        private String wifiPwd;           //wifi密码

        private int familyId;
        private String token;          //家庭的token
        private boolean isGatewayMode;  //是否网关模式
        private boolean isSuccess;      //是否成功

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder isEncrypt(boolean isEncrypt) {
            this.isEncrypt = isEncrypt;
            return this;
        }

        public Builder wifiSsid(String wifiSsid) {
            this.wifiSsid = wifiSsid;
            return this;
        }

        public Builder wifiPwd(String wifiPwd) {
            this.wifiPwd = wifiPwd;
            return this;
        }

        public Builder isGatewayMode(boolean isGatewayMode) {
            this.isGatewayMode = isGatewayMode;
            return this;
        }

        public Builder familyId(int familyId) {
            this.familyId = familyId;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder command(int cmd) {
            this.cmd = cmd;
            return this;
        }

        /**
         * Fills payload according to cmd and wraps it in the 4-byte header. With a cmd outside the
         * three known values payload keeps its prior value; on a fresh builder that is null, and
         * payload.length throws NullPointerException. The wifi case needs wifiSsid and wifiPwd to
         * be non-null, and the family case needs token.
         */
        public Builder generate() {
            byte[] c = new byte[0];
            switch (cmd) {
                case TRANS_CMD_WORK_MODE:
                    // Gateway mode gives payload byte 1, device mode gives 0.
                    this.payload = new byte[1];
                    this.payload[0] = isGatewayMode ? (byte) TRANS_WORK_MODE_GATEWAY : (byte) TRANS_WORK_MODE_DEVICE;
                    break;
                case TRANS_CMD_WIFI_INFO:
                    byte[] wifiSsids = wifiSsid.getBytes();
                    byte[] wifiPwds = wifiPwd.getBytes();

                    // Two length bytes plus both strings in default-charset bytes. An ssid of
                    // "home" and a password of "12345678" give 14 bytes: 04, "home", 08,
                    // "12345678".
                    this.payloadLength = wifiSsids.length + wifiPwds.length + 2;
                    this.payload = new byte[payloadLength];

                    //ssid
                    payload[0] = (byte) wifiSsids.length;
                    // Each length is cast to one byte, which keeps only its low 8 bits.
                    System.arraycopy(wifiSsids, 0, payload, 1, wifiSsids.length);

                    //pwd
                    payload[wifiSsids.length + 1] = (byte) wifiPwds.length;  //pwd长度
                    for (int i = 0; i < wifiPwds.length; i++) {  //pwd内容
                        payload[wifiSsids.length + 1 + 1 + i] = wifiPwds[i];
                    }

                    break;
                case TRANS_CMD_FAMILY_INFO:
                    byte[] tokens = token.getBytes();


                    // For example, familyId 258 (0x102) becomes 02 01 00 00.
                    byte[] familyIds = new byte[4];
                    familyIds[0] = (byte) (familyId);
                    familyIds[1] = (byte) (familyId >> 8);
                    familyIds[2] = (byte) (familyId >> 16);
                    familyIds[3] = (byte) (familyId >> 24);  //这样生成的就是采用小端模式

                    //payload
                    this.payload = new byte[familyIds.length + tokens.length + 2];

                    // The layout mirrors the wifi case. familyId 258 with token "ab" gives 04 02
                    // 01 00 00 02 61 62.
                    this.payload[0] = (byte) (familyIds.length);
                    System.arraycopy(familyIds, 0, payload, 1, familyIds.length);

                    this.payload[familyIds.length + 1] = (byte) tokens.length;
                    System.arraycopy(tokens, 0, payload, familyIds.length + 2, tokens.length);

                    break;
            }

            // Sets the length for every command; in the wifi case it writes back the same value.
            this.payloadLength = payload.length;

            //数据
            this.data = new byte[4 + payloadLength];
            // Header layout: data[0] encryption flag, data[1] control word, data[2] command,
            // data[3] payload length cast to one byte. A 14-byte payload makes data 18 bytes long.
            this.data[0] = isEncrypt ? (byte) TRANS_MSG_ENCRYPT : (byte) TRANS_MSG_UNENCRYPTED;
            //数据来自app----------->设备
            this.data[1] = (byte) 0x01;
            this.data[2] = (byte) cmd;
            this.data[3] = (byte) payloadLength;
            //data  填充
            c = payload;

            // isEncrypt only sets data[0]; the payload bytes are copied unchanged after the
            // header.
            System.arraycopy(c, 0, this.data, 4, c.length);
            return this;
        }


        /**
         * Reads the header from bytes set through data(), which must hold at least five bytes.
         * data[4], the first payload byte, is a result code where 0 means success. Bytes are
         * signed, so a control or command byte of 0x80 or above becomes negative. payload,
         * payloadLength and the string fields are left unset.
         */
        public Builder parse() {
            this.isEncrypt = data[0] != 0;
            this.ctl = data[1];
            this.cmd = data[2];
            this.isSuccess = data[4] == 0;
            return this;
        }

        public BleMessage build() {
            return new BleMessage(this);
        }
    }


}
