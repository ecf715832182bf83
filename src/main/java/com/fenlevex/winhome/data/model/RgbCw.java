/*
 * A light device whose typed reads scan the inherited attribute list for fixed keys. Each read
 * returns its own fallback when the list is null or empty, or when no key matches. The constructor
 * built from a response also copies three colorLight fields. toggle hands this device to the
 * device manager's switchDevice together with the caller's listener.
 */
package com.fenlevex.winhome.data.model;

import android.text.TextUtils;

import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.network.response.DeviceResponse;

/**
 * RGB类型
 */
public class RgbCw extends Device {

    /**
     * Reads three fields from deviceResponse.colorLight.
     */
    public RgbCw(DeviceResponse deviceResponse) {
        super(deviceResponse);
        ifChildModeEnum = deviceResponse.colorLight.ifChildModeEnum;
        modeCode = deviceResponse.colorLight.modeCode;
        serverTimeMs = deviceResponse.colorLight.serverTimeMs;
    }

    /**
     * This constructor leaves ifChildModeEnum, modeCode and serverTimeMs at their defaults: null,
     * null and 0.
     */
    public RgbCw(Device device) {
        super(device);
    }


    public String ifChildModeEnum;
    public String modeCode;
    public long serverTimeMs;
    /**
     * No constructor sets this field, so it stays null unless assigned.
     */
    public String deviceStateEnum;
    /**
     * Fallback is "2700", used both for an empty list and for a missing key 0x03000007.
     */
    public String colorTempValue() {

        if (getAttrs() == null || getAttrs().isEmpty()) return "2700";
        for (Attribute attr : getAttrs()) {
            if (attr.getAttrHex() == 0x03000007L) {
                return attr.getAttrValue();
            }
        }
        return "2700";
    }

    public String ctBrightnessValue() {

        // Fallback is "0" for key 0xFD080000; cbBrightnessValue below works the same way with
        // 0xFD080001.
        if (getAttrs() == null || getAttrs().isEmpty()) return "0";
        for (Attribute attr : getAttrs()) {
            if (attr.getAttrHex() == 0xFD080000L) {
                return attr.getAttrValue();
            }
        }
        return "0";
    }

    public String cbBrightnessValue() {

        if (getAttrs() == null || getAttrs().isEmpty()) return "0";
        for (Attribute attr : getAttrs()) {
            if (attr.getAttrHex() == 0xFD080001L) {
                return attr.getAttrValue();
            }
        }
        return "0";
    }

    public String onLevelValue() {

        // Unlike the other reads, this one returns null when nothing is found, so callers must
        // null-check it.
        if (getAttrs() == null || getAttrs().isEmpty()) return null;
        for (Attribute attr : getAttrs()) {
            if (attr.getAttrHex() == 0x80011L) {
                return attr.getAttrValue();
            }
        }
        return null;
    }

    /**
     * Joins the values of keys 0x03000003 and 0x03000004 with a space, and returns once both are
     * non-empty, in either order. Example: attributes X="0.3", then Y="0.4". After the first, Y is
     * still empty, so the loop continues; after the second it returns "0.3 0.4". If either key is
     * missing, the result is "".
     */
    public String colorRgbXyValue() {
        String rgbX = "", rgbY = "";
        if (getAttrs() == null || getAttrs().isEmpty()) return rgbX;
        for (Attribute attr : getAttrs()) {
            if (attr.getAttrHex() == 0x03000003L) {
                rgbX = attr.getAttrValue();
            }
            if (attr.getAttrHex() == 0x03000004L) {
                rgbY = attr.getAttrValue();
            }
            if (TextUtils.isEmpty(rgbX) || TextUtils.isEmpty(rgbY)) continue;
            return rgbX + " " + rgbY;
        }
        return "";
    }

    // 吸顶灯 模式, mode
    public String absorbedValue() {
        if (getAttrs() == null || getAttrs().isEmpty()) return "";
        for (Attribute attr : getAttrs()) {
            if (attr.getAttrHex() == 0x0300FC11L) {
                // Returns the first match for key 0x0300FC11; "" if there is none.
                return attr.getAttrValue();
            }
        }
        return "";
    }

    public void toggle(SubDeviceListAdapter.DismissListener dismissListener){
        // Passes this device itself, so the manager sees the current attribute values.
        DeviceManagerImpl.getInstance().switchDevice(this, dismissListener);
    }

}
