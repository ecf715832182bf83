/*
 * Holds what a device answers to getDeviceInfo in AP mode. Each field is filled through its own
 * setter; the MAC is the only field with a getter, and toString prints all five fields.
 */
package com.dravefen.apconfiglib;

/**
 * The device's answer to getDeviceInfo in AP mode.
 */
public class ApDeviceInfo {
    private String mac;
    private String deviceName;
    /**
     * resultCode and reason are stored exactly as given; nothing here checks or interprets them.
     */
    private int resultCode;
    private String reason;
    /**
     * Kept as a plain int with no range check; toString prints it under the key APProtocolVersion.
     */
    private int APProtocolVersion;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setAPProtocolVersion(int APProtocolVersion) {
        this.APProtocolVersion = APProtocolVersion;
    }

    @Override
    public String toString() {
        return "ApDeviceInfo{" +
                "mac='" + mac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", resultCode=" + resultCode +
                ", reason='" + reason + '\'' +
                ", APProtocolVersion=" + APProtocolVersion +
                '}';
    }
}
