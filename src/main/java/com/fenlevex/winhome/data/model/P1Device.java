/*
 * Builds a P1 device from a server response or from an existing Device, adding screen settings and
 * a list of bind entries.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

import java.io.Serializable;
import java.util.List;

/**
 * P1 类型
 */

public class P1Device extends Device implements Serializable {
    /**
     * screenVo is always non-null after this constructor; if the response has no screenVo, its
     * three fields stay null. The bind list is assigned by reference, so this device and the
     * response share the same list object.
     */
    public P1Device(DeviceResponse deviceResponse) {
        super(deviceResponse);
        screenVo = new ScreenVo();
        if (deviceResponse.screenVo != null) {
            screenVo.houseName = deviceResponse.screenVo.houseName;
            screenVo.ifOpenEffectLightEnum = deviceResponse.screenVo.ifOpenEffectLightEnum;
            screenVo.ifReservedInfoEnum = deviceResponse.screenVo.ifReservedInfoEnum;
        }
        this.indexBindVoList = deviceResponse.indexBindVoList;
    }

    /**
     * This constructor sets neither screenVo nor indexBindVoList, so both stay null.
     */
    public P1Device(Device device) {
        super(device);
    }

    public List<BindInfoBean> indexBindVoList;
    public ScreenVo screenVo;
}
