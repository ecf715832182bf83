/*
 * One gateway that supports the requested protocol, with its id, display name and room for showing
 * in a list.
 */
package com.fenlevex.winhome.network.response;

/**
 * 支持指定协议的网关
 */
public class GatewaysBySupProResponse {

    private String deviceId;
    private String deviceName;
    private String roomName;
    /**
     * Boxed, so it may be null; unboxing it without a check would throw.
     */
    private Integer bindCount;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public Integer getBindCount() {
        return bindCount;
    }
}
