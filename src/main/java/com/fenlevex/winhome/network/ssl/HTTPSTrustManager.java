package com.fenlevex.winhome.network.ssl;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS for the API clients: one TLS socket factory, shared by NetworkManager and WDNetworkManager.
 * Server certificates are checked by the platform's default trust managers.
 */
public class HTTPSTrustManager {

    private static SSLSocketFactory sslSocketFactory;

    public static synchronized SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
                sslSocketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return sslSocketFactory;
    }
}
