package com.nordatec.smart;

import java.io.Serializable;

/**
 * A gateway found by mDNS: its address and the fields of its TXT record.
 */
public class MdnsGatewayInfo implements Serializable {
    private String ip;
    private int port;
    private String mac;
    private int discoverMode;
    private int deviceType;
    private String configIp;
    private int configTime;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getDiscoverMode() {
        return discoverMode;
    }

    public void setDiscoverMode(int discoverMode) {
        this.discoverMode = discoverMode;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getConfigIp() {
        return configIp;
    }

    public void setConfigIp(String configIp) {
        this.configIp = configIp;
    }

    public int getConfigTime() {
        return configTime;
    }

    public void setConfigTime(int configTime) {
        this.configTime = configTime;
    }

    @Override
    public String toString() {
        return "MdnsGatewayInfo{" +
                "ip='" + ip + '\'' +
                ", port=" + port +
                ", mac='" + mac + '\'' +
                ", discoverMode=" + discoverMode +
                ", deviceType=" + deviceType +
                ", configIp='" + configIp + '\'' +
                ", configTime=" + configTime +
                '}';
    }
}
