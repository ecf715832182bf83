package com.fenlevex.winhome.network.response;

/**
 * 设备预留信息
 */
public class reservedInfoListByDeviceResponse {

    public Integer id;
    public String content;
}
