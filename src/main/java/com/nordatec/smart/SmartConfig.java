/*
 * Exposes the provisioning and discovery features as static calls. startEsptouch returns its task
 * so the caller can cancel it. Gateway search goes through the MdnsGatewaySearcher singleton. The
 * AP-config calls pass straight through to ApConfig.
 */
package com.nordatec.smart;

import android.content.Context;

import com.dravefen.apconfiglib.ApConfig;
import com.dravefen.apconfiglib.ApConfigCallback;

/**
 * <p>描述：smart config
 * 注：
 * API: (Esptouch) startEsptouch
 */
public class SmartConfig {

    /**
     * esptouch API: 联网配置
     */
    public static EsptouchTask startEsptouch(Context ctx, String scanSsid, String scanPassword, SmartConfigCallback cb) {
        EsptouchTask esp = new EsptouchTask(cb);
        esp.execute2(ctx, scanSsid, scanPassword);
        return esp;
    }

    public static void stopApConfig() {
         ApConfig.closeSession();

    }

    /**
     * gateway search API: 网关搜索
     */
    public static void startGatewaySearch(Context ctx) {
        // No listener is set here, so results reach the handler only if a listener from an earlier
        // searchGateways call is still set; otherwise they are dropped.
        MdnsGatewaySearcher.getInstance(ctx).startDiscovery();
    }


    public static void startApConfig(Context ctx, ApConfigCallback cb) {
        ApConfig.scanAndDiscover(ctx, cb);
    }

    /**
     * gateway search API: 网关搜索
     */
    public static void searchGateways(Context ctx, GatewayListener listener) {
        // Replaces any previous listener and clears the gateway list before discovery starts.
        MdnsGatewaySearcher.getInstance(ctx).startDiscoveryWithListener(listener);
    }

    public static void startApConfigWith(String ssid, String password, ApConfigCallback cb) {
        ApConfig.configureWifi(ssid, password, cb);
    }

    public static void stopGatewaySearch(Context ctx) {
        // If no searcher exists yet, this call creates one from ctx only to stop it.
        MdnsGatewaySearcher.getInstance(ctx).stopDiscovery();
    }
}
