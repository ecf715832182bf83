/*
 * Gateway list row that extends DeviceResponse with its own name, id and check flag.
 */
package com.fenlevex.winhome.adapter.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

/**
 * @func 网关列表项对象
 */
public class GatewayListBean extends DeviceResponse{
    public String customeName;
    public int id;
    public boolean check;

    public GatewayListBean(String customeName, int id) {
        this.customeName = customeName;
        this.id = id;
    }

    /**
     * Copies five DeviceResponse fields; customeName, id and check keep their defaults of null, 0
     * and false.
     */
    public GatewayListBean(DeviceResponse deviceResponse) {
        super();
        this.deviceName = deviceResponse.deviceName;
        this.goalDeviceRoomName = deviceResponse.goalDeviceRoomName;
        this.deviceBindCount = deviceResponse.deviceBindCount;
        this.dataId = deviceResponse.dataId;
        this.deviceTypeCode = deviceResponse.deviceTypeCode;
    }
}
