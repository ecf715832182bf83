/*
 * Builds a temp-file path in the same directory as a target path. The name is the hex of the
 * path's bytes plus ".temp".
 */
package com.fenlevex.winhome.network.download;

import java.io.File;

public class CommonUtils {

    /**
     * Example: the path "/a/b" has the parent "/a" and the bytes 2F 61 2F 62, so the result is
     * /a/2F612F62.temp.
     */
    public static File getTempFile(String fileName, String path) {
        String parent = new File(path).getParentFile().getAbsolutePath();
        // the hex form of the full path keeps temp names unique per target file
        String uniqueFileName = bytes2HexString(path.getBytes());
        return new File(parent, uniqueFileName + ".temp");
    }

    private static final char HEX_DIGITS[] =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private static String bytes2HexString(byte[] bytes) {
        if (bytes == null) return "";
        int len = bytes.length;
        if (len <= 0) return "";
        // Each byte yields two hex chars, so len << 1 doubles the array size.
        char[] ret = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // The byte widens to a signed int, so masking after >>> 4 keeps only the high nibble.
            // For example, 0xAB (-85) gives 'A', then 'B'.
            ret[j++] = HEX_DIGITS[bytes[i] >>> 4 & 0x0f];
            ret[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(ret);
    }

}
