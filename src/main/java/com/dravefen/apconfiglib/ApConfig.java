package com.dravefen.apconfiglib;

import android.content.Context;

/**
 * 入口 Facade。提供：
 * <ul>
 *   <li>{@link #scanAndDiscover(Context, ApConfigCallback)} 扫描目标 AP（WIFILOCK / iLinkBox）</li>
 *   <li>{@link #configureWifi(String, String, ApConfigCallback)} 下发 WIFI 配网</li>
 *   <li>{@link #closeSession()}</li>
 * </ul>
 */
public class ApConfig {

    public static void closeSession() {
        ApConfigClient client = new ApConfigClient();
        client.close();
    }

    /**
     * 扫描 AP（WIFILOCK / iLinkBox）。
     */
    public static void scanAndDiscover(Context context, ApConfigCallback callback) {
        GatewayConnectTask task = new GatewayConnectTask(context, ApConstants.SSIDS, context, callback);
        task.startScan();
    }

    /** 下发 WIFI 配网 */
    public static void configureWifi(String targetSsid, String targetPwd, ApConfigCallback callback) {
        ApConfigClient client = new ApConfigClient();
        client.setListener(callback);
        client.configureWifi(targetSsid, targetPwd);
    }
}
