/*
 * Device subclass that reads work mode, indoor readings and wind speed from the inherited
 * attribute list by attrHex code, with the first match winning. It switches the device on and off
 * through DeviceManagerImpl.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.network.response.DeviceResponse;

public class NewWindDevice extends Device{

    public NewWindDevice(DeviceResponse mDevice) {
        super(mDevice);
    }

    public NewWindDevice(Device mDevice) {
        super(mDevice);
    }

    public void toggle(SubDeviceListAdapter.DismissListener dismissListener) {
        // Switching is handled by the shared DeviceManagerImpl instance, which is handed this
        // device and the listener.
        DeviceManagerImpl.getInstance().switchDevice(this, dismissListener);
    }

    public String getWorkMode() {
        if(getAttrs() != null && !getAttrs().isEmpty()) {
            for(Attribute attribute : getAttrs()) {
                if (attribute.getAttrHex() == 4230021120L) {
                    return attribute.getAttrValue();
                }
            }
        }
        // Missing attributes give "0" here and in getTv0c, getIndoorHumidity and getWindSpeed, but
        // null in getIndoorPm and getEco2.
        return "0";
    }

    @Override
    public String getIndoorTemperature() {
        String temperature = null;
        try {
            if (getAttrs() != null && !getAttrs().isEmpty()) {
                for (Attribute attr : getAttrs()) {
                    if (attr.getAttrHex() == 67239936L) {
                        // The raw value is in tenths, e.g. "253" becomes "25.3"; a non-numeric
                        // value is caught and the result stays null.
                        temperature = String.valueOf(Float.parseFloat(attr.getAttrValue()) / 10f);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temperature;
    }

    public String getIndoorHumidity() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 67436544L) {
                    // Integer division by 100 drops the fraction, e.g. "4550" gives "45"; a
                    // non-numeric value throws NumberFormatException to the caller here.
                    return String.valueOf(Integer.parseInt(attr.getAttrValue()) / 100);
                }
            }
        }
        return "0";
    }

    public String getIndoorPm() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 4230021124L) {
                    // Returned as stored, with no scaling.
                    return attr.getAttrValue();
                }
            }
        }
        return null;
    }

    public String getTv0c() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 4230021125L) {
                    return attr.getAttrValue();
                }
            }
        }
        return "0";
    }

    public String getEco2() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 4230021126L) {
                    return attr.getAttrValue();
                }
            }
        }
        return null;
    }

    public String getWindSpeed() {
        if (getAttrs() != null && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (attr.getAttrHex() == 33685504L) {
                    return attr.getAttrValue();
                }
            }
        }
        return "0";
    }

}
