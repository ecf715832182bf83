/*
 * Static helpers for the provisioning code: a wrapping message-id counter, hex and big-endian byte
 * conversions, a zero-padded CRC32 string, AES/ECB/PKCS5 encryption keyed directly by the bytes of
 * a string, and SSID quote handling. The counter is the only shared state.
 */
package com.dravefen.apconfiglib;

import android.text.TextUtils;

import java.security.Key;
import java.util.Locale;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Crypto, CRC32 and misc helpers for the AP/WiFi provisioning protocol.
 */
public class CryptoUtils {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * Holds the last id handed out; it starts at 0, so the first id is 1.
     */
    private static int messageCounter = 0;

    private static byte hexValue(char c) {
        String hexChars = "0123456789ABCDEF";
        return (byte)hexChars.indexOf(c);
    }

    public static int nextMessageId() {
        messageCounter++;

        // Wraps so that ids stay in 1..255: after 255 the counter reaches 256 and is reset, so the
        // call returns 1. 0 is never returned.
        if (messageCounter >= 256)
            messageCounter = 1;

        return messageCounter;
    }

    public static int readShort(byte[] data, int offset) {
        int b1 = (int)data[offset];
        int b2 = (int)data[offset + 1];
        // Reads two bytes as an unsigned big-endian value. The masks undo sign extension, so bytes
        // 0x12 and 0xFF give 0x12FF (4863) rather than a negative number.
        int result = ((b1 << 8) & 0xFF00) | (b2 & 0xFF);
        return result;
    }

    public static String crc32Hex(byte[] value) {
        if (value == null)
            return null;

        CRC32 checksum = new CRC32();
        checksum.update(value);
        String result = Long.toHexString(checksum.getValue()).toUpperCase();

        StringBuilder sb = new StringBuilder();
        // Pads the result to exactly eight digits, so checksum 0x1A2B becomes "00001A2B".
        int numPadding = 8 - result.length();

        for (int i1 = 0; i1 < numPadding; i1++)
            sb.append("0");

        sb.append(result);
        return sb.toString();
    }

    public static String sliceToHex(byte[] data, int offset, int length) {
        byte[] slice = new byte[length];
        System.arraycopy(data, offset, slice, 0, length);
        return bytesToHex(slice);
    }

    public static byte[] hexToBytes(String s) {
        byte[] result = null;

        if (s != null && !s.equals("")) {
            s = s.toUpperCase(Locale.getDefault());
            // Two characters make one byte, and an odd trailing character is ignored, so "0A1"
            // yields the single byte 0x0A. Null or empty input returns null.
            int len = s.length() / 2;

            char[] chars = s.toCharArray();
            result = new byte[len];

            for (int i = 0; i < len; i++) {
                result[i] = (byte)((hexValue(chars[2 * i]) << 4) | hexValue(chars[(2 * i) + 1]));
            }
        }

        return result;
    }

    public static byte[] decryptAes(byte[] data, String sk) {
        byte[] result = null;

        try {
            // The key is the raw bytes of sk in the platform default charset, so it must be 16, 24
            // or 32 bytes long. Any failure, including a wrong key length or bad padding, is
            // caught and yields null.
            Key key = buildAesKey(sk.getBytes());
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            result = cipher.doFinal(data);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static String stripQuotes(String s) {
        if (s == null)
            return null;

        int length = s.length();

        if (length > 1 && s.charAt(0) == '"' && s.charAt(length - 1) == '"')
            return s.substring(1, length - 1);

        return s;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");

        // Null or empty arrays give null, not an empty string.
        if (bytes == null || bytes.length <= 0)
            return null;

        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);

            // Single-digit values get a leading zero, so 0x05 becomes "05".
            if (hv.length() < 2)
                sb.append(0);

            sb.append(hv);
        }

        return sb.toString().toUpperCase();
    }

    public static byte[] encryptAes(byte[] data, String sk) {
        byte[] result = null;

        try {
            Key key = buildAesKey(sk.getBytes());
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            result = cipher.doFinal(data);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public static String quote(String value) {
        // Null, empty and already quoted values are returned unchanged, so quoting twice adds
        // nothing.
        if (TextUtils.isEmpty(value) || (value.startsWith("\"") && value.endsWith("\"")))
            return value;

        return "\"" + value + "\"";
    }

    private static Key buildAesKey(byte[] keyValue) {
        Key key = null;

        key = new SecretKeySpec(keyValue, ALGORITHM);
        return key;
    }
}
