package com.seldeno.app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The code data of one remote: id, carrier frequency, type (1 keys, 2 stateful air conditioner),
 * tagged extras (99999: protocol parameters in hex) and its keys.
 */
public class IrData implements Serializable {
    public int rid;
    public int fre;
    public int type;
    public HashMap<Integer, String> exts;
    public ArrayList<IrKey> keys;

    /**
     * One key: function id, key name, display name, and its code in pulse (compressed hex, or a
     * comma separated time pattern in microseconds).
     */
    public static class IrKey implements Serializable {
        public int fid;
        public String fkey;
        public String fname;
        public int format;
        public String scode;
        public String dcode;
        public String pulse;
        public HashMap<Integer, String> exts;
    }
}
