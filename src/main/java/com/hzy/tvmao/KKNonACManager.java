package com.hzy.tvmao;

import com.hzy.tvmao.utils.StringUtil;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;

/**
 * Sends the keys of a key-based remote. A key's code goes out as stored when compressed (hex),
 * or, for a time pattern, as a 0 byte followed by each duration in carrier periods (16 bits, high
 * byte first). A key with two codes joined by "&" alternates between them on each press.
 */
public class KKNonACManager {
    private final int remoteId;
    private final int frequency;
    private final byte[] params;
    private final ArrayList<IrData.IrKey> keys;
    private boolean toggle = true;

    public KKNonACManager(IrData irData) {
        remoteId = irData.rid;
        frequency = irData.fre;
        params = StringUtil.hex2Bytes(irData.exts == null ? null : irData.exts.get(99999));
        keys = irData.keys;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public byte[] getParams() {
        return params;
    }

    public ArrayList<IrData.IrKey> getAllKeys() {
        return keys;
    }

    /**
     * The code of the key with function id fid; null when the remote has no such key.
     */
    public byte[] getKeyIr(int fid) {
        if (keys == null) {
            return null;
        }
        for (IrData.IrKey key : keys) {
            if (key.fid == fid) {
                return encode(key.pulse);
            }
        }
        return null;
    }

    private byte[] encode(String pulse) {
        if (pulse == null || pulse.length() == 0) {
            return null;
        }
        String[] frames = pulse.split("&");
        String current = frames[0];
        if (frames.length > 1) {
            current = toggle ? frames[0] : frames[1];
            toggle = !toggle;
        }
        if (!current.contains(",")) {
            return StringUtil.hex2Bytes(current);
        }
        int period = 1000000 / frequency;
        int[] times = StringUtil.parseIntArray(current);
        byte[] out = new byte[times.length * 2 + 1];
        for (int i = 0; i < times.length; i++) {
            int units = times[i] / period;
            out[i * 2 + 1] = (byte) (units >> 8);
            out[i * 2 + 2] = (byte) (units & 0xFF);
        }
        return out;
    }
}
