/*
 * Holds version data for one device: current and latest version strings, a download URL, int and
 * boolean update flags, and a versionList of per-version entries.
 */
package com.fenlevex.winhome.network.response;

import java.util.List;

public class DeviceVersionBean {

    public String versionDesc;
    public String currentVersion;
    public String deviceType;
    public int ifForceUpdate;//0非强制升级，1强制升级
    public String latestVersion;
    public int ifAppend;//是否追加信息，0表示不追加
    public boolean hasNewVersion;//是否可以升级
    public String downUrl;
    public String softType;
    public String deviceShowName;
    public String typeShowName;
    public List<DeviceVersionListBean> versionList;
}
