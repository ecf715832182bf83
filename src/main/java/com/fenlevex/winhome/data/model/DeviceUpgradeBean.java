package com.fenlevex.winhome.data.model;

/*
 * 传输给网关所需要的实体类
 */
public class DeviceUpgradeBean {

    /**
     * cmdapp : end
     * data :
     */

    public String cmdapp;
    /**
     * Payload for the gateway. The sample above leaves it empty.
     */
    public String data;
}
