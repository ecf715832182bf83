/*
 * Five strings: bind code, MAC, device name, device secret and product key.
 */
package com.fenlevex.winhome.network.body;

public class PdeviceLoginBody {
    public String bindCode;
    public String deviceMac;
    public String deviceName;
    public String deviceSecret;
    public String productKey;
}
