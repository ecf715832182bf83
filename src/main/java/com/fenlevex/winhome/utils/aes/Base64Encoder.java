/*
 * Each group of 3 bytes becomes one 24-bit number and is written as 4 characters of 6 bits each; a
 * trailing 1 or 2 bytes are padded with zero bits and '='.
 */
package com.fenlevex.winhome.utils.aes;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding, no line breaks), for devices without
 * java.util.Base64.
 */
public class Base64Encoder {

    static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // This is the exact output length, because every started group of 3 bytes gives 4
        // characters.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        int i = 0;
        while (i + 2 < data.length) {
            int n = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8) | (data[i + 2] & 0xFF);
            sb.append(ALPHABET[(n >>> 18) & 0x3F]).append(ALPHABET[(n >>> 12) & 0x3F])
                    .append(ALPHABET[(n >>> 6) & 0x3F]).append(ALPHABET[n & 0x3F]);
            i += 3;
        }
        // With rest 2, "Ma" gives n = 0x4D6100; its 6-bit indexes 19, 22 and 4 give "TWE", and '='
        // is added.
        int rest = data.length - i;
        if (rest == 1) {
            int n = (data[i] & 0xFF) << 16;
            sb.append(ALPHABET[(n >>> 18) & 0x3F]).append(ALPHABET[(n >>> 12) & 0x3F]).append("==");
        } else if (rest == 2) {
            int n = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8);
            sb.append(ALPHABET[(n >>> 18) & 0x3F]).append(ALPHABET[(n >>> 12) & 0x3F])
                    .append(ALPHABET[(n >>> 6) & 0x3F]).append('=');
        }
        return sb.toString();
    }
}
