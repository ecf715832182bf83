package com.dravefen.apconfiglib;

/**
 * Socket events from ApSocketClient, all delivered on the main thread.
 */
public interface SocketCallback {
    void onConnectFailed();
    void onDataReceived(String json);
    void onDisconnected();
    void onSendFailed();
}
