/*
 * Converts strings and ints to and from Base64 text of EncryptDataUtil2-transformed UTF-8 bytes.
 * Both directions use the NO_PADDING and NO_WRAP flags, so the output of encryptString is valid
 * input for decryptString. The int variants go through the decimal string form, and decryptBytes
 * takes raw bytes, skipping the Base64 step.
 */
package peace.org.dbutil;

import android.util.Base64;

import com.hzy.tvmao.model.legacy.api.EncryptDataUtil2;

public class SecureStrings {
    public static String decryptString(String str) throws Exception {
        byte[] raw = Base64.decode(str, Base64.NO_PADDING | Base64.NO_WRAP);
        return new String(EncryptDataUtil2.dec(raw), Constants.CHARSET_NAME);
    }

    public static int decryptInt(String str) throws Exception {
        // Throws NumberFormatException when the decrypted text is not a decimal int.
        return Integer.parseInt(decryptString(str));
    }

    public static String encryptString(String str)
            throws Exception {
        return Base64.encodeToString(EncryptDataUtil2.enc(str
                .getBytes(Constants.CHARSET_NAME)), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static String encryptInt(int i) throws Exception {
        return encryptString(String.valueOf(i));
    }

    public static String decryptBytes(byte[] raw) throws Exception {
        byte[] raw2 = EncryptDataUtil2.dec(raw);
        return new String(raw2, Constants.CHARSET_NAME);
    }
}
