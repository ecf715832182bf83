/*
 * Builds a P6 device from a server response or from an existing Device, adding screen settings and
 * a list of bind entries.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

import java.io.Serializable;
import java.util.List;

public class P6Device extends Device implements Serializable {
    /**
     * screenVo is always created; only three of its fields are copied. The bind list is the same
     * object as the response's list.
     */
    public P6Device(DeviceResponse deviceResponse) {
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
     * This constructor leaves screenVo and indexBindVoList null.
     */
    public P6Device(Device device) {
        super(device);
    }

    public List<BindInfoBean> indexBindVoList;
    public ScreenVo screenVo;
}
