package com.fenlevex.winhome.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives key bytes from a password the way a SHA1PRNG seeded with only that password produces
 * them, for systems (Android P and later) that no longer offer the old "Crypto" provider. Block n
 * of the output (20 bytes each, n from 0) is the SHA-1 of the seed followed by n as 8 big-endian
 * bytes. Insecure by design: only for reading data that older versions encrypted this way.
 */
public class InsecureSHA1PRNGKeyDerivator {

    public static byte[] deriveInsecureKey(byte[] seed, int keySizeInBytes) {
        byte[] key = new byte[keySizeInBytes];
        MessageDigest sha1;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        long counter = 0;
        int offset = 0;
        while (offset < keySizeInBytes) {
            sha1.reset();
            sha1.update(seed);
            byte[] counterBytes = new byte[8];
            for (int i = 0; i < 8; i++) {
                counterBytes[i] = (byte) (counter >>> (56 - 8 * i));
            }
            sha1.update(counterBytes);
            byte[] block = sha1.digest();
            int len = Math.min(block.length, keySizeInBytes - offset);
            System.arraycopy(block, 0, key, offset, len);
            offset += len;
            counter++;
        }
        return key;
    }
}
