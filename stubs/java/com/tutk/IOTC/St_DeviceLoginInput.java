/*
 * Stand-in for the TUTK device login input of IOTCAPIs.IOTC_Device_LoginEx.
 */
package com.tutk.IOTC;

public class St_DeviceLoginInput {
    public int authenticationType;
    public String authKey;
}
