/*
 * A screen device that copies two screenVo fields and p2puid from a response into its own flat
 * fields.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

public class Screen extends Device{
    public Screen(DeviceResponse deviceResponse) {
        super(deviceResponse);
        // When screenVo is null, houseName and ifReservedInfoEnum stay null; p2puid is copied
        // either way. ifOpenEffectLightEnum is not copied.
        if (deviceResponse.screenVo != null) {
            this.houseName = deviceResponse.screenVo.houseName;
            this.ifReservedInfoEnum = deviceResponse.screenVo.ifReservedInfoEnum;
        }
        this.p2puid = deviceResponse.p2puid;
    }

    public Screen(Device device) {
        super(device);
    }

    public String houseName;
    public String p2puid;
    public String ifReservedInfoEnum;

}
