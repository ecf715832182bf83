/*
 * Turns infrared key data from an IrData record into byte sequences for sending: each key's pulse
 * string is either hex bytes or a comma list of durations, and getKeyIr converts the durations
 * into 16-bit counts of one carrier period. A pulse string may hold two alternates split by "&",
 * and successive calls alternate between them. The instance method keeps that phase per object,
 * while the static method uses one flag shared by every caller. getPowerOnPulse and
 * getPowerOffPulse pick a key through RC03ManagerImpl and return its encoded bytes as hex text.
 */
package com.fenlevex.winhome.data.model;

import android.text.TextUtils;

import com.hzy.tvmao.utils.StringUtil;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrData.IrKey;
import com.fenlevex.winhome.rc03.RC03ManagerImpl;

import java.util.ArrayList;

public class KKNonACManager2 {

    private ArrayList<IrKey> keyList;
    private byte[] params = null;

    private int mRemoteId;

    private int mFrequency;

    // 设备开关, 切换此处决定取不同的结果
    private static boolean toggle2 = true;
    /**
     * When true, the next two-part pulse uses values[0]; the flag flips after each such call, so a
     * one-part pulse leaves it unchanged.
     */
    private boolean toggle = true;

    public KKNonACManager2(IrData irData) {
        mRemoteId = irData.rid;
        // Dividing and then multiplying by 10 drops the last digit, e.g. 38123 becomes 38120.
        mFrequency = irData.fre / 10;
        mFrequency = mFrequency * 10;
        // Raw bytes decoded from the hex text stored under extension key 99999.
        params = StringUtil.hex2Bytes(irData.exts.get(99999));
        keyList = irData.keys;
    }

    public ArrayList<IrKey> getAllKeys() {
        return keyList;
    }

    public int getRemoteId() {
        return mRemoteId;
    }

    public byte[] getParams() {
        return params;
    }

    public String getPowerOnPulse() {
        return com.fenlevex.winhome.utils.StringUtil.byte2Hexstr(getKeyIr(RC03ManagerImpl.get().getPowerOnKey(keyList).pulse));

    }

    public String getPowerOffPulse() {
        return com.fenlevex.winhome.utils.StringUtil.byte2Hexstr(getKeyIr(RC03ManagerImpl.get().getPowerOffKey(keyList).pulse));

    }


    public byte[] getKeyIr(String pulse) {

        if (TextUtils.isEmpty(pulse)) {
            return null;
        }

        String[] values = pulse.split("&");
        String currentPulse = values[0];
        int len = values.length;
        if (len > 1) {
            currentPulse = toggle ? values[0] : values[1];
            toggle = !toggle;
        }

        if (currentPulse.contains(",")) {
            // 此处取整, 可能存在误差
            int unitLen = 1000000 / mFrequency;
            // 如果是数字形式
            int[] pulses = StringUtil.parseIntArray(currentPulse);
            // One leading zero byte, then two bytes (high, low) per duration, e.g. 3 durations
            // give 7 bytes.
            byte[] pulseData = new byte[pulses.length * 2 + 1];
            pulseData[0] = 0;
            for (int i = 0; i < pulses.length; i++) {
                // With unitLen 1000000 / 38000 = 26, a duration of 560 becomes 21, stored as 0x00
                // 0x15; a frequency of zero makes the unitLen division throw.
                int temp = pulses[i] / unitLen;
                pulseData[i * 2 + 1] = (byte) (temp >> 8);
                pulseData[i * 2 + 2] = (byte) (temp & 0xFF);
            }
            return pulseData;
        } else {
            return StringUtil.hex2Bytes(currentPulse);
        }
    }

    /**
     * Same conversion with an explicit frequency, returning hex text; the alternation uses static
     * toggle2, so calls for different remotes share one phase.
     */
    public static String getKeyIr(String pulse, int frequency) {

        if (TextUtils.isEmpty(pulse)) {
            return null;
        }
        String[] values = pulse.split("&");
        String currentPulse = values[0];
        int len = values.length;
        if (len > 1) {
            currentPulse = toggle2 ? values[0] : values[1];
            toggle2 = !toggle2;
        }

        if (currentPulse.contains(",")) {
            // 此处取整, 可能存在误差
            int unitLen = 1000000 / frequency;
            // 如果是数字形式
            int[] pulses = StringUtil.parseIntArray(currentPulse);
            byte[] pulseData = new byte[pulses.length * 2 + 1];
            pulseData[0] = 0;
            for (int i = 0; i < pulses.length; i++) {
                int temp = pulses[i] / unitLen;
                pulseData[i * 2 + 1] = (byte) (temp >> 8);
                pulseData[i * 2 + 2] = (byte) (temp & 0xFF);
            }
            return com.fenlevex.winhome.utils.StringUtil.byte2Hexstr(pulseData);
        } else {
            return com.fenlevex.winhome.utils.StringUtil.byte2Hexstr(StringUtil.hex2Bytes(currentPulse));
        }

    }
}
