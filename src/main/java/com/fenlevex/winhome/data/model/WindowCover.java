/*
 * Curtain device that reads its open percentage and motor direction from attributes and forwards
 * toggle commands to WindowCoverImpl.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.curtaion.WindowCoverImpl;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.network.response.DeviceResponse;

/**
 * <p>Title: WindowCover</p>
 * <p> 窗帘/窗纱设备 </p>
 */
public class WindowCover extends Device {

    public String motorDirectionEnum;


    public WindowCover(Device device) {
        super(device);
    }

    /**
     * motorDirectionEnum stays null when the response has no windowCover block.
     */
    public WindowCover(DeviceResponse dr) {
        super(dr);
        if (dr.windowCover != null){
            this.motorDirectionEnum = dr.windowCover.motorDirectionEnum;
        }
    }

    /**
     * Returns the first matching attribute's value, or "0" when attributes are null, empty or lack
     * that code.
     */
    public String windowCoverPercentValue() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attribute : getAttrs()) {
                // attribute holding the open percentage
                if (attribute.getAttrHex() == 16908296L) {
                    return attribute.getAttrValue();
                }
            }
        }
        return "0";
    }
    
    /**
     * Same scan as windowCoverPercentValue, but the default is an empty string.
     */
    public String windowCoverDirectionValue() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attribute : getAttrs()) {
                // attribute holding the motor direction
                if (attribute.getAttrHex() == 16972816L) {
                    return attribute.getAttrValue();
                }
            }
        }
        return "";
    }
    

    /**
     * When this object has no dataId, it falls back to the deviceId of the first device in
     * DeviceManagerImpl with the same MAC; if none matches, null is passed on to WindowCoverImpl
     * along with the command and listener.
     */
    public void toggle(String operTypeEnum, String attrIds, SubDeviceListAdapter.DismissListener listener) {
        String dataId = getDataId();
        if (dataId == null) {
            for (Device device : DeviceManagerImpl.getInstance().getAllDevices()) {
                if (getDeviceMac().equals(device.getDeviceMac())) {
                    dataId = device.getDeviceId();
                    break;
                }
            }
        }
        WindowCoverImpl.getInstance().toggle(operTypeEnum, attrIds, dataId, listener);
    }
}
