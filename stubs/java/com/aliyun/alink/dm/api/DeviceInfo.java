/*
 * Stand-in for the Aliyun LinkKit SDK's DeviceInfo (see LinkKit): the device triple the channel
 * signs in with (and the product secret, which dynamic registration would use; not needed here).
 */
package com.aliyun.alink.dm.api;

public class DeviceInfo {
    public String productKey;
    public String deviceName;
    public String deviceSecret;
    public String productSecret;
}
