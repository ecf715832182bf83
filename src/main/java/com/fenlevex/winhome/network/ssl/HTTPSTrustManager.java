package com.fenlevex.winhome.network.ssl;

public class HTTPSTrustManager {
}
