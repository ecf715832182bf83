/*
 * Device subclass that adds a lookup of the Vidon IP address from its attributes.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.DeviceResponse;

public class WDDevice extends Device {

    public WDDevice(String name) {
        setName(name);
    }

    public WDDevice(DeviceResponse dr) {
        super(dr);
    }

    public WDDevice(Device device) {
        super(device);
    }

    /**
     * Returns the value of the first attribute with the matching code, or an empty string when
     * attributes are null, empty or lack that code.
     */
    public String getVidonIP() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attribute : getAttrs()) {
                // attribute holding the Vidon IP address
                if (attribute.getAttrHex() == 20971541L) {
                    return attribute.getAttrValue();
                }
            }
        }
        return "";
    }
}
