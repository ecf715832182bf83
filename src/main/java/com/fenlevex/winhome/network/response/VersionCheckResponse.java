package com.fenlevex.winhome.network.response;

/**
 * App版本检查结果
 */
public class VersionCheckResponse {

    public int upgradeType;     //0：不升级 1：提示升级 2：强制升级
    public String upgradeDesc;
}
