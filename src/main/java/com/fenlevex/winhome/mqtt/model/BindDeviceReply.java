/*
 * Device bind reply: id, command code, gateway and device MAC, and a success flag.
 */
package com.fenlevex.winhome.mqtt.model;

public class BindDeviceReply {

    public String id;

    public int cmd;

    //网关mac地址
    public String gwName;

    //设备mac地址
    public String deviceMac;

    public boolean success;
}
