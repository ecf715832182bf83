/*
 * Three strings: an access value, a device MAC and a device type.
 */
package com.fenlevex.winhome.network.body;

public class ValidateDeviceBody {
    public String accessValue;
    public String deviceMac;
    public String deviceType;
}
