/*
 * Builds a P1s device from a server response or from an existing Device, adding screen settings
 * and the software version.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

import java.io.Serializable;

/**
 * P1 极简屏 类型
 */

public class P1sDevice extends Device implements Serializable{
    /**
     * Copies three screen fields into a fresh ScreenVo, so screenVo is never null here, and copies
     * softVersion from the response.
     */
    public P1sDevice(DeviceResponse deviceResponse) {
        super(deviceResponse);
        screenVo = new ScreenVo();
        if (deviceResponse.screenVo != null) {
            screenVo.houseName = deviceResponse.screenVo.houseName;
            screenVo.ifOpenEffectLightEnum = deviceResponse.screenVo.ifOpenEffectLightEnum;
            screenVo.ifReservedInfoEnum = deviceResponse.screenVo.ifReservedInfoEnum;
        }
        this.softVersion = deviceResponse.softVersion;
    }

    /**
     * This constructor leaves screenVo null.
     */
    public P1sDevice(Device device) {
        super(device);
    }

    public ScreenVo screenVo;
}
