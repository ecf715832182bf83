/*
 * Models a colour-temperature light on top of Device, taking child-mode, mode and server-time
 * fields from the response's colorLight section. Each value getter walks the inherited attribute
 * list and returns the value of the first attribute whose hex key matches, otherwise a fixed
 * default. toggle hands the light and the caller's listener to the DeviceManagerImpl singleton.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.network.response.DeviceResponse;

public class ColorTempLight extends Device{

    public String deviceStateEnum;

    public String ifChildModeEnum; // 是否启用童子锁
    public String modeCode; // 模式灯光信息

    public long serverTimeMs; // 服务器时间戳

    /**
     * deviceResponse.colorLight must be non-null, since its fields are read without a check.
     */
    public ColorTempLight(DeviceResponse deviceResponse) {
        super(deviceResponse);

        ifChildModeEnum = deviceResponse.colorLight.ifChildModeEnum;
        modeCode = deviceResponse.colorLight.modeCode;
        serverTimeMs = deviceResponse.colorLight.serverTimeMs;
    }

    /**
     * Only the Device part is copied; ifChildModeEnum and modeCode stay null and serverTimeMs
     * stays 0.
     */
    public ColorTempLight(Device device) {
        super(device);
    }

    //色温
    public String colorTempValue() {
        // Example: with no colour-temperature attribute the result is 2700; with one whose value
        // is 4000 the result is 4000.
        if (null == getAttrs() || getAttrs().isEmpty()) {
            return "2700";
        }
        for (Attribute attr : getAttrs()) {
            if (attr.getAttrHex() == Attribute.ATTR_HEX_COLOR_TEMP) {
                return attr.getAttrValue();
            }
        }
        return "2700";
    }

    //亮度
    public String brightnessValue() {
        if (null == getAttrs() || getAttrs().isEmpty()) {
            return "0";
        }

        for (Attribute attr : getAttrs()) {
            if (attr.getAttrHex() == Attribute.ATTR_HEX_BRIGHTNESS) {
                return attr.getAttrValue();
            }
        }
        return "0";

    }

    /**
     * Unlike the other two getters, this returns null when no matching attribute exists, so
     * callers must handle null.
     */
    public String onLevelValue() {
        if (null == getAttrs() || getAttrs().isEmpty()) {
            return null;
        }

        for (Attribute attr : getAttrs()) {
            if (attr.getAttrHex() == Attribute.ATTR_HEX_ONLEVEL) {
                return attr.getAttrValue();
            }
        }
        return null;

    }

    public void toggle(SubDeviceListAdapter.DismissListener listener) {
        DeviceManagerImpl.getInstance().switchDevice(this, listener);
    }
}
