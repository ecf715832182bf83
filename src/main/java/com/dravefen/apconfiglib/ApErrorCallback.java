/*
 * Error notifications for the configuration callback: connect, send and timeout failures.
 */
package com.dravefen.apconfiglib;

public interface ApErrorCallback {
    void onConnectFail();
    void onSendFail();
    void onTimeout();
}
