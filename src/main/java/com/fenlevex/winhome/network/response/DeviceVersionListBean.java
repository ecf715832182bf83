/*
 * One version entry with code, description and download URL, all nullable strings.
 */
package com.fenlevex.winhome.network.response;

public class DeviceVersionListBean {

    public String downUrl;
    public String versionCode;
    public String versionDesc;
}
