/*
 * Relays protocol and socket events to a single ApConfigCallback. Each override forwards its event
 * only if a listener has been set, so events that arrive before setListener are dropped. A
 * disconnect reaches the callback as a timeout. WiFi scan results go to the inherited hook, which
 * does nothing.
 */
package com.dravefen.apconfiglib;

public class ApConfigClient extends ApProtocol {

    private ApConfigCallback listener;

    @Override
    public void onConnectFailed() {
        if (listener != null) {
            listener.onConnectFail();
        }
    }

    @Override
    protected void onSetWifiResult(int resultCode, String reason) {
        if (listener != null) {
            listener.onSetWifiResult(resultCode, reason);
        }
    }

    @Override
    protected void onDeviceInfo(ApDeviceInfo info) {
        DebugLog.logDebug("ApConfigAct--------------------onGetDeviceInfo");
        if (listener != null) {
            DebugLog.logDebug("ApConfigAct--------------------onApConfigListener != null");
            listener.getApDeviceInfo(info);
        }
    }

    public void setListener(ApConfigCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSendFailed() {
        if(listener != null) {
            listener.onSendFail();
        }
    }

    @Override
    public void onDisconnected() {
        if (listener != null) {
            listener.onTimeout();
        }
    }
}
