package com.fenlevex.winhome.utils.aes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the user QR codes: the JSON a user's code carries is encrypted into Base64 text, and a
 * scanned code is decrypted back. Both sides are this app, so they share the key below.
 */
public class AesUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** Passphrase of the QR code key; the AES key is the first 16 bytes of its SHA-256. */
    private static final String QR_CODE_PASSPHRASE = "winhome.user.qrcode";

    private final SecretKeySpec key;

    public AesUtil() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(QR_CODE_PASSPHRASE.getBytes(StandardCharsets.UTF_8));
            byte[] raw = new byte[16];
            System.arraycopy(digest, 0, raw, 0, raw.length);
            key = new SecretKeySpec(raw, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts the bytes and returns them as Base64 text.
     */
    public String encrypt(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64Encoder.encode(cipher.doFinal(data));
    }

    /**
     * Decrypts Base64 text made by encrypt back into a UTF-8 string. Text that was not made by
     * encrypt throws.
     */
    public String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] plain = cipher.doFinal(Base64Decoder.decodeToBytes(text));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
