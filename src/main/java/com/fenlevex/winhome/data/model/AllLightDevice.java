/*
 * Interprets a light device's attribute list from Device. Each getter scans getAttrs() for the
 * first attribute with a given code and turns its raw string into a mode, a rounded colour
 * temperature, a brightness scale, an x/y colour pair or an on/off flag. getColorTempColor builds
 * on getColorTempValue to pick an entry from CircleColorTemperatureView.colors. Several getters
 * compare raw values with the string constants, such as VAL_255 and CHILD_VALUE.
 */
package com.fenlevex.winhome.data.model;

import android.text.TextUtils;

import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.widget.CircleColorTemperatureView;

import java.util.Iterator;

public class AllLightDevice extends Device {

    public static final String CHILD_VALUE = "222";
    public static final String NOT_CHILD_VALUE = "154";
    public static final int CHILD_VALUE_MAX = 4500;
    public static final String COLOR_MODE = "1";
    public static final String TEMPERATURE_MODE = "2";
    /**
     * Same string as VAL_255, the value getRestoreOutageStatus looks for.
     */
    public static final String RESTORE_PRECLOSE_STATUS = "255"; // 255表示恢复断电前的状态

    public static final String VAL_255 = "255";
    public static final String VAL_CHECKED = "1";
    public static final String VAL_UNCHECKED = "0";

    public static final String COMMAND_CHILD_MODE = "set_colorTemp_min_m";

    public AllLightDevice(DeviceResponse deviceResponse) {
        super(deviceResponse);
    }

    public AllLightDevice(Device device) {
        super(device);
    }

    public String getColorMode() {
        if (this.getAttrs() == null || this.getAttrs().isEmpty()) {
            return "";
        }
        String value = "";

        Iterator<Attribute> it = this.getAttrs().iterator();
        while (it.hasNext()) {
            Attribute next = it.next();
            long attrHex = next.getAttrHex();
            if (attrHex == 0x3000008L) {
                value = next.getAttrValue();
                break;
            }
        }

        return value;
    }

    public String getColorTempValue() {
        String value = "2700";

        if (this.getAttrs() != null && !this.getAttrs().isEmpty()) {
            Iterator<Attribute> it = this.getAttrs().iterator();
            while (it.hasNext()) {
                Attribute next = it.next();
                long attrHex = next.getAttrHex();
                if (attrHex == 0x3000007L) {
                    value = next.getAttrValue();
                    break;
                }
            }
        }
        // Rounds to the nearest hundred: "2749" gives 27.49 + 0.5, truncated to 27, so "2700",
        // while "2750" gives "2800". A non-numeric value is not caught and throws
        // NumberFormatException to the caller.
        float newValue = (Integer.parseInt(value) / 100f);
        value = String.valueOf((int) (newValue + 0.5f) * 100);
        return value;
    }

    public String getColorTempColor() {
        String tempValue = getColorTempValue();
        // Index 0 is 2700, so 3000 gives index 3 and picks colors[length - 4] because the array is
        // read backwards. A temperature below 2700 or above 2700 + 100 * (length - 1) falls
        // outside the array.
        int index = Integer.parseInt(tempValue) / 100 - 27;
        return CircleColorTemperatureView.colors[CircleColorTemperatureView.colors.length - index - 1]; // 倒序显示
    }

    public String getColorRgbXyValue() {
        if (this.getAttrs() == null || this.getAttrs().isEmpty()) {
            return "";
        }
        String value = "", xVal = "", yVal = "";
        Iterator<Attribute> it = this.getAttrs().iterator();
        while (it.hasNext()) {
            Attribute next = it.next();
            long attrHex = next.getAttrHex();
            if (attrHex == 0x3000003L) {
                xVal = next.getAttrValue();
            }
            if (attrHex == 0x3000004L) {
                yVal = next.getAttrValue();
            }
            // Checked after each attribute, so the loop stops as soon as both parts are found, in
            // either order; if either one is missing the result stays empty rather than holding a
            // lone coordinate.
            if (!TextUtils.isEmpty(xVal) && !TextUtils.isEmpty(yVal)) {
                value = xVal + " " + yVal;
                break;
            }
        }

        return value;
    }

    public String getBrightnessValue() {
        String value = "0";
        if (this.getAttrs() != null && !this.getAttrs().isEmpty()) {

            Iterator<Attribute> it = this.getAttrs().iterator();
            while (it.hasNext()) {
                Attribute next = it.next();
                long attrHex = next.getAttrHex();
                if (attrHex == 0x80000L) {
                    value = next.getAttrValue();
                    break;
                }
            }
        }
        // Maps raw r to about 102 + 0.6 * (r + 1), truncated: r = 0 gives 102 and r = 127 gives
        // 178. A missing attribute uses r = 0.
        int newValue = (int) (((Integer.parseInt(value) + 1) * 0.6 / 255 + 0.4) * 255);
        value = String.valueOf(newValue);
        return value;
    }

    public String getBrightnessValue2() {
        String value = "0";
        if (this.getAttrs() != null && !this.getAttrs().isEmpty()) {

            Iterator<Attribute> it = this.getAttrs().iterator();
            while (it.hasNext()) {
                Attribute next = it.next();
                long attrHex = next.getAttrHex();
                if (attrHex == 0x80000L) {
                    value = next.getAttrValue();
                    break;
                }
            }
        }
        // Percentage of 254, rounded half up: 127 gives 50, 200 gives 79 and 254 gives 100.
        int newValue = (int) (Integer.parseInt(value) / 254f * 100 + 0.5f);
        value = String.valueOf(newValue);
        return value;
    }

    /**
     * A missing list, a missing attribute or an empty value all count as on; otherwise only a
     * value of "1" reads as on.
     */
    public boolean getSwitchStatus() {
        if (this.getAttrs() == null || this.getAttrs().isEmpty()) {
            return true;
        }
        boolean isOpen = false;
        String value = null;

        Iterator<Attribute> it = this.getAttrs().iterator();
        while (it.hasNext()) {
            Attribute next = it.next();
            long attrHex = next.getAttrHex();
            if (attrHex == 0x64003L) {
                value = next.getAttrValue();
                break;
            }
        }


        if (!TextUtils.isEmpty(value)) {
            isOpen = value.equals("1");
        } else {
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * Reads the same 0x64003 attribute as getSwitchStatus but tests for "255", so that value
     * reports restore as true and the switch as off; an absent value gives false.
     */
    public boolean getRestoreOutageStatus() {
        if (this.getAttrs() == null || this.getAttrs().isEmpty()) {
            return false;
        }
        boolean isOpen = false;
        String value = null;

        Iterator<Attribute> it = this.getAttrs().iterator();
        while (it.hasNext()) {
            Attribute next = it.next();
            long attrHex = next.getAttrHex();
            if (attrHex == 0x64003L) {
                value = next.getAttrValue();
                break;
            }
        }

        if (!TextUtils.isEmpty(value)) {
            isOpen = value.equals(VAL_255);
        } else {
            isOpen = false;
        }
        return isOpen;
    }

    /**
     * Attribute 0xFC120006 reads as open only when it is "255", but a missing list, attribute or
     * value defaults to true, as in getSwitchStatus.
     */
    public boolean getOpenStatus() {
        if (this.getAttrs() == null || this.getAttrs().isEmpty()) {
            return true;
        }
        boolean isOpen = false;
        String value = null;
        Iterator<Attribute> it = this.getAttrs().iterator();
        while (it.hasNext()) {
            Attribute next = it.next();
            long attrHex = next.getAttrHex();
            if (attrHex == 0xFC120006L) {
                value = next.getAttrValue();
                break;
            }
        }

        if (!TextUtils.isEmpty(value)) {
            isOpen = value.equals(VAL_255);
        } else {
            isOpen = true;
        }
        return isOpen;
    }

    public boolean isChildModeOpen() {
        if (this.getAttrs() == null || this.getAttrs().isEmpty()) {
            return false;
        }
        try {
            Iterator<Attribute> it = this.getAttrs().iterator();
            while (it.hasNext()) {
                Attribute next = it.next();
                long attrHex = next.getAttrHex();
                if (attrHex == 0xFC12000CL) {
                    String value = next.getAttrValue();
                    // Case-insensitive match against "222"; a null value throws here and the catch
                    // returns false, as a missing attribute does.
                    if (value.equalsIgnoreCase(CHILD_VALUE)) {
                        return true;
                    } else {
                        return false;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
