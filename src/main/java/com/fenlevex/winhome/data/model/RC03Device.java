/*
 * An RC03 device that can be built from a response, a Device or a name only.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.List;

public class RC03Device extends Device{
    public RC03Device(Device device) {
        super(device);
    }

    public RC03Device(DeviceResponse deviceResponse) {
        super(deviceResponse);
        // Takes the response's bind list by reference.
        this.indexBindVoList = deviceResponse.indexBindVoList;
    }

    public List<BindInfoBean> indexBindVoList;
    /**
     * Per-instance flag, false by default and not set by any constructor.
     */
    public boolean isChecked = false;
    /**
     * Calls the no-argument Device constructor implicitly, so only the name is set.
     */
    public RC03Device(String name) {
        setName(name);
    }
}
