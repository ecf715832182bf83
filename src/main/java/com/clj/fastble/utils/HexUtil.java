package com.clj.fastble.utils;

/**
 * <p>描述：hex formatting of byte arrays
 * 注：encodeHexStr(data) gives lowercase hex without separators, e.g. {0xAA, 0x01} -> "aa01".
 */
public class HexUtil {
    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] DIGITS_UPPER = "0123456789ABCDEF".toCharArray();

    protected HexUtil() {
    }

    public static String encodeHexStr(byte[] data) {
        return encodeHexStr(data, true);
    }

    /**
     * Null gives null; each byte becomes two digits, in lower or upper case.
     */
    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        if (data == null) return null;
        char[] digits = toLowerCase ? DIGITS_LOWER : DIGITS_UPPER;
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = digits[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = digits[data[i] & 0x0F];
        }
        return new String(out);
    }
}
