/*
 * Stand-in for the TUTK connect input of IOTCAPIs.IOTC_Connect_ByUIDEx; timeout is in seconds.
 */
package com.tutk.IOTC;

public class St_IOTCConnectInput {
    public int authenticationType;
    public String authKey;
    public int timeout;
}
