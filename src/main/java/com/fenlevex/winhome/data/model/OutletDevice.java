/*
 * Adds typed reads and one write over the inherited attribute list, matching each attribute by a
 * fixed key. A read returns a fallback ("" or false) when the list is null or empty, or when no
 * key matches. Any exception thrown while it scans the list is caught and printed, and that read
 * then returns its fallback.
 */
package com.fenlevex.winhome.data.model;

import android.text.TextUtils;

import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制一些查找 attrs 属性
 */
public class OutletDevice extends Device {

    public OutletDevice(DeviceResponse deviceResponse) {
        super(deviceResponse);
    }

    public OutletDevice(Device device) {
        super(device);
    }

    /**
     * Returns the value of the first attribute whose key is 0xFC110001, or "" if there is none.
     */
    public String getCountdownTime() {
        if (getAttrs() == null || getAttrs().isEmpty()) return "";
        try {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 0xFC110001L) {
                    return attr.getAttrValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    /**
     * When the list is null or empty, a new one-item list holding the 0xFC110001 attribute
     * replaces it. Otherwise only attributes already in the list with that key are updated, and
     * all such matches get the value.
     */
    public void setCountdownTime(String value){
        if (getAttrs() == null || getAttrs().isEmpty()) {
            List<Attribute> attributeList = new ArrayList<>();
            Attribute attribute = new Attribute();
            attribute.setAttrHex(0xFC110001L);
            attribute.setAttrValue(value);
            attributeList.add(attribute);
            setAttrs(attributeList);
        } else {
            try {
                for (Attribute attr : getAttrs()) {
                    if (attr.getAttrHex() == 0xFC110001L) {
                        attr.setAttrValue(value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * True only when the first 0xFC100002 attribute's value equals "1", ignoring case. A null
     * value throws inside the try, is caught, and the method falls through to false.
     */
    public boolean isChildModeOpen() {
        if (getAttrs() == null || getAttrs().isEmpty()) return false;
        try {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 0xFC100002L) {
                    return attr.getAttrValue().equalsIgnoreCase("1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Checks for an empty value first, so a null or "" value for key 0xFC100001 returns false
     * without an exception.
     */
    public boolean isLightOpen() {
        if (getAttrs() == null || getAttrs().isEmpty()) return false;
        try {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 0xFC100001L) {
                    return !TextUtils.isEmpty(attr.getAttrValue()) && attr.getAttrValue().equalsIgnoreCase("1");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
