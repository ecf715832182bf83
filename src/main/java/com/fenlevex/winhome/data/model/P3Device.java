/*
 * Builds a P3 device from a server response or from an existing Device, adding screen settings and
 * the software version.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

import java.io.Serializable;

public class P3Device extends Device implements Serializable {
    /**
     * screenVo is always created here; its fields stay null when the response has no screenVo.
     */
    public P3Device(DeviceResponse deviceResponse) {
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
    public P3Device(Device device) {
        super(device);
    }

    public ScreenVo screenVo;
}
