package com.hzy.tvmao.model.legacy.api;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric cipher for the values kept in the code database. The same plain value always gives
 * the same cipher bytes, so encrypted ids can be compared inside SQL.
 */
public class EncryptDataUtil2 {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final SecretKeySpec KEY = new SecretKeySpec(
            "seldeno.irdb.v01".getBytes(StandardCharsets.US_ASCII), "AES");

    public static byte[] enc(byte[] plain) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, KEY);
        return cipher.doFinal(plain);
    }

    public static byte[] dec(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, KEY);
        return cipher.doFinal(data);
    }
}
