/*
 * Each character's 6-bit value goes into an int bit buffer, and a byte is taken out whenever 8 or
 * more bits are held; the alphabet comes from Base64Encoder, so the two classes always agree.
 */
package com.fenlevex.winhome.utils.aes;

/**
 * Decodes standard Base64 (as written by Base64Encoder), for devices without java.util.Base64.
 * Characters outside the alphabet, such as line breaks, are skipped; decoding stops at '='.
 */
public class Base64Decoder {

    /**
     * Maps an ASCII code to its 6-bit value, with -1 for characters outside the alphabet.
     */
    private static final int[] VALUES = new int[128];

    static {
        for (int i = 0; i < VALUES.length; i++) {
            VALUES[i] = -1;
        }
        for (int i = 0; i < Base64Encoder.ALPHABET.length; i++) {
            VALUES[Base64Encoder.ALPHABET[i]] = i;
        }
    }

    public static byte[] decodeToBytes(String text) {
        if (text == null) {
            return null;
        }
        // This is an upper bound, since 4 characters give at most 3 bytes; the copy at the end
        // trims it to outLen.
        byte[] out = new byte[text.length() * 3 / 4];
        int outLen = 0;
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '=') {
                break;
            }
            int value = c < 128 ? VALUES[c] : -1;
            if (value < 0) {
                continue;
            }
            // For example, "TWE=" gives 19, 22 and 4: the first byte is 1238 >> 4 = 77, the second
            // is 79236 >> 2, cut to 97 by the byte cast, and '=' ends the loop, giving "Ma".
            buffer = (buffer << 6) | value;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out[outLen++] = (byte) (buffer >> bits);
            }
        }
        byte[] result = new byte[outLen];
        System.arraycopy(out, 0, result, 0, outLen);
        return result;
    }
}
