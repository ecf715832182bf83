/*
 * Backs the AV server's authentication callbacks with one static token list shared by every
 * callback instance. TokenRequestCallback issues a fresh random token for an identity on a channel
 * and first removes any earlier token for that identity. TokenAuthCallback later hands that token
 * back for the identity, IdentityArrayCallback lists the identities bound to a session, and
 * TokenDeleteCallback drops one. Password authentication is separate: it checks against the
 * configured password and returns the configured auth key. A token must be requested before token
 * authentication for that identity can succeed.
 */
package com.fenlevex.av.stream;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.St_AvIdentity;
import com.fenlevex.av.AppConfig;

import java.security.SecureRandom;
import java.util.ArrayList;

public class AvAuthHelper {
    /**
     * Both values are read from AppConfig once, when the class is initialized, so later changes to
     * AppConfig are not seen here.
     */
    private static String expectedPassword = AppConfig.avPassword;
    private static String  authKey = AppConfig.defaultIdentity;

    /**
     * One issued token. The identity is unique across the list because each new request first
     * removes older entries for it.
     */
    private static class TokenEntry {
        public int channelIndex;
        public String identity;
        public String token;
    }

    private static ArrayList<TokenEntry> tokens = new ArrayList<>();

    private static final SecureRandom tokenRandom = new SecureRandom();

    /**
     * Builds a 32-character lowercase hex string from 16 random bytes. Masking with 0xFF turns
     * each byte into 0–255 so it prints as exactly two digits; for example, byte -1 becomes 255
     * and prints "ff".
     */
    private static String newToken() {
        byte[] bytes = new byte[16];
        tokenRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    public static class TokenAuthCallback implements AVAPIs.avTokenAuthFn {
        /**
         * Returns -20000 on a null identity or an empty list, and -20009 when no entry matches.
         * Otherwise it writes the token into token_get[0] and returns 0; since identities are
         * unique in the list, the first match is the only one.
         */
        @Override
        public int token_auth(String identity, String[] token_get) {
            if (identity == null || tokens.size() == 0) {
                return -20000;
            }

            for (int i = 0; i < tokens.size(); i++) {
                if (tokens.get(i).identity.equals(identity)) {
                    token_get[0] = tokens.get(i).token;
                    return 0;
                }
            }

            return -20009;
        }
    }

    public static class PasswordAuthCallback implements AVAPIs.avPasswordAuthFn {
        @Override
        public int password_auth(String user_password, String[] iotc_authkey_get) {
            // A null or non-matching password returns -20000; on a match the configured auth key
            // is written to iotc_authkey_get[0].
            if (user_password == null || !user_password.equals(expectedPassword)) {
                return -20000;
            }

            iotc_authkey_get[0] = authKey;
            return 0;
        }
    }
    public static class ChangePasswordCallback implements AVAPIs.avChangePasswordRequestFn {
        /**
         * Prints the account and reports success; expectedPassword and authKey stay unchanged.
         */
        @Override
        public int change_password_request(int sessionId, String account, String old_password, String new_password, String new_iotc_authkey) {
            System.out.printf("account=%s \n", account);
            return 0;
        }
    }

    public static class AbilityRequestCallback implements AVAPIs.avAbilityRequestFn {
        @Override
        public void ability_request(int sessionId, String[] ability_get) {
            ability_get[0] = "JASON_DATA";
        }
    }

    public static class IdentityArrayCallback implements AVAPIs.avIdentityArrayRequestFn {
        /**
         * Appends an identity for every entry whose channelIndex equals sessionId and then sets
         * out_index[0] to 0. A negative sessionId returns before out_index is written.
         */
        @Override
        public void identity_array_request(int sessionId, ArrayList<St_AvIdentity> IdentityBuffers, int[] out_index) {

            if (sessionId < 0) return;

            for (int i=0; i<tokens.size(); i++) {
                if (tokens.get(i).channelIndex == sessionId) {
                    St_AvIdentity identity = new St_AvIdentity();
                    identity.identity = tokens.get(i).identity;
                    // The length is the character count of the identity string.
                    identity.length = tokens.get(i).identity.length();
                    IdentityBuffers.add(identity);
                }
            }

            out_index[0] = 0;
        }
    }

    public static class TokenRequestCallback implements AVAPIs.avTokenRequestFn {
        @Override
        public int token_request(int channel, String identity, String identity_description, String[] token_get) {
            if (channel < 0 || identity == null || identity_description == null) {
                return -20000;
            }

            // Walks backwards so a removal does not shift the next unvisited entry; for example,
            // with matches at 1 and 2, removing 2 and then 1 leaves neither behind.
            for (int i = tokens.size() - 1; i >= 0; i--) {
                if (tokens.get(i).identity.equals(identity)) {
                    tokens.remove(i);
                }
            }

            TokenEntry token = new TokenEntry();
            token.channelIndex = channel;
            token.identity = identity;
            token.token = newToken();
            tokens.add(token);

            token_get[0] = token.token;
            System.out.printf("token_request av_index=%d identity=%s identity_description=%s\n", channel, identity, identity_description);
            return 0;
        }

    }

    public static class TokenDeleteCallback implements AVAPIs.avTokenDeleteFn {
        /**
         * Only an entry matching both channel and identity is removed. Returning right after the
         * removal means the shifted indices are never visited. Returns -20000 on a negative
         * channel or null identity and -20009 when nothing matches.
         */
        @Override
        public int token_delete(int channel, String identity) {
            if (channel < 0 || identity == null) {
                return -20000;
            }

            for (int i=0; i<tokens.size(); i++) {
                if (tokens.get(i).channelIndex == channel &&
                        tokens.get(i).identity.equals(identity)) {
                    tokens.remove(i);
                    return 0;
                }
            }

            return -20009;
        }
    }
}
