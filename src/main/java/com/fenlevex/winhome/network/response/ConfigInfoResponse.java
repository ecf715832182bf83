/*
 * Exposes a private p2pHost through a read-only getter; nothing here sets it.
 */
package com.fenlevex.winhome.network.response;

/**
 * Description:获取接口信息。
 */
public class ConfigInfoResponse {
    private String p2pHost;

    public String getP2pHost() {
        return p2pHost;
    }
}
