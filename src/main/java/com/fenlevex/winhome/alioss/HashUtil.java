/*
 * Computes MD5 digests of a string or of a file's contents and returns them as lowercase hex text.
 * It returns null when MD5 is unavailable or, for files, when reading fails.
 */
package com.fenlevex.winhome.alioss;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Each byte becomes two characters, high nibble first. Masking before the unsigned shift keeps
     * negative bytes in range, so byte -1 gives ff, and a 16-byte MD5 digest yields 32 characters.
     */
    private static String convertToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(HEX_DIGITS[(b & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }

    public static String getMD5String(String data) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        // getBytes uses the platform default charset, so non-ASCII text hashes according to that
        // charset.
        messageDigest.update(data.getBytes());
        return convertToHexString(messageDigest.digest());
    }

    public static String getMD5String(File file) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int tmp;
            // Reads in 1024-byte chunks and hashes only the bytes actually read. Read returns -1
            // at end of file, which ends the loop.
            while ((tmp = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, tmp);
            }
            return convertToHexString(messageDigest.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
