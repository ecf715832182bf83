/*
 * Encrypts or decrypts a string with AES under a key derived from a passphrase, carrying
 * ciphertext as Base64 text. des is the single entry point: it picks a key derivation by SDK
 * level, runs the cipher in the requested mode and converts between text and bytes with the two
 * private helpers. On API 28 and up the key comes from InsecureSHA1PRNGKeyDerivator; below that, a
 * SHA1PRNG SecureRandom seeded with the passphrase drives a 128-bit KeyGenerator.
 */
package com.fenlevex.winhome.utils.aes;

import android.os.Build;
import android.text.TextUtils;

import android.support.annotation.IntDef;

import com.fenlevex.winhome.utils.InsecureSHA1PRNGKeyDerivator;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import android.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil2 {


    /**
     * 加密模式
     */
    @IntDef({Cipher.ENCRYPT_MODE, Cipher.DECRYPT_MODE})
    @interface AESType {
    }

    private static final int KEY_SIZE = 16;
    private static final String AES = "AES";
    private static final String SHA1_PRNG = "SHA1PRNG";

    /**
     * Returns null for empty input or key and for any caught exception; encryption yields Base64
     * of the cipher bytes, and decryption expects that same Base64 text.
     */
    public static String des(String inputStr, String secretKey, @AESType int type) {

        if (TextUtils.isEmpty(inputStr) || TextUtils.isEmpty(secretKey)) {
            return null;
        }
        byte[] input;
        try {
            SecretKeySpec key;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                key = deriveKeyInsecurely(secretKey);
            } else {
                key = fixSmallVersion(secretKey);
            }
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(type, key);
            if (type == Cipher.ENCRYPT_MODE) {
                input = inputStr.getBytes("utf-8");
                input = cipher.doFinal(input);
                return parseByte2HexStr(input);
            } else {
                // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
                // not among the caught types and so reaches the caller.
                input = parseHexStr2Byte(inputStr);
                input = cipher.doFinal(input);
                return new String(input);
            }

        } catch (NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException
                | UnsupportedEncodingException | InvalidKeyException | NoSuchPaddingException
                | NoSuchProviderException e) {
            e.printStackTrace();
            return null;
        }


    }

    private static SecretKeySpec fixSmallVersion(String secretKey) throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance(AES);
        SecureRandom random;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 to 27 use the provider object built below; older versions look up the
            // platform provider registered under the name Crypto.
            random = SecureRandom.getInstance(SHA1_PRNG, new CryptoProvider());
        } else {
            random = SecureRandom.getInstance(SHA1_PRNG, "Crypto");
        }


        // 以密钥作为种子，由SecureRandom产生AES密钥
        random.setSeed(secretKey.getBytes());
        // The seed is set before any output is drawn, so the generator's stream, and with it the
        // 128-bit key, follows from the passphrase.
        kgen.init(128, random);

        SecretKey key = kgen.generateKey();
        byte[] raw = key.getEncoded();
        return new SecretKeySpec(raw, AES);
    }

    private static SecretKeySpec deriveKeyInsecurely(String secretKey) {
        byte[] passwordBytes = secretKey.getBytes(StandardCharsets.UTF_8);
        byte[] insecureKey = InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(passwordBytes, KEY_SIZE);
        return new SecretKeySpec(insecureKey, AES);
    }

    private static String parseByte2HexStr(byte[] buf) {
        // Encodes with NO_WRAP, so the Base64 result is a single line with no breaks.
        return new String(Base64.encodeToString(buf, Base64.NO_WRAP));
    }


    private static byte[] parseHexStr2Byte(String hexStr) {
        return Base64.decode(hexStr, Base64.DEFAULT);

    }

    private static final class CryptoProvider extends Provider {
        /**
         * Registers SHA1PRNG under provider name Crypto by pointing at the Harmony implementation
         * class; fixSmallVersion uses it on API 24 to 27.
         */
        CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
