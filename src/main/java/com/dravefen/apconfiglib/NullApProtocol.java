package com.dravefen.apconfiglib;

public class NullApProtocol extends ApProtocol{
    @Override
    public void onConnectFailed() {
        // do nothing
    }

    @Override
    protected void onSetWifiResult(int resultCode, String reason) {
        // do nothing
    }

    @Override
    protected void onDeviceInfo(ApDeviceInfo info) {
        // do nothing
    }

    @Override
    public void onSendFailed() {
        // do nothing
    }

    @Override
    public void onDisconnected() {
        // do nothing
    }
}
