package com.dravefen.apconfiglib;

import android.content.Context;

/**
 * When WiFi is connected, asks the device at the gateway address for its info
 * via an {@link ApConfigClient}; reports timeouts to the listener.
 */
final class GatewayConnectTask extends ApScanner {

    final Context context;
    final ApConfigCallback listener;

    GatewayConnectTask(Context ctx, String[] sids, Context appCtx, ApConfigCallback listener) {
        super(ctx, sids);
        this.context = appCtx;
        this.listener = listener;
    }

    @Override
    public void onWifiConnected(String sid, String ip) {
        WifiHelper wifiHelper = WifiHelper.getInstance(context);
        String gip = wifiHelper.getGatewayAddress();

        ApConfigClient cli = new ApConfigClient();
        cli.setListener(listener);
        cli.requestDeviceInfo(gip);
    }

    @Override
    public void onScanTimeout() {
        listener.onTimeout();
    }
}
