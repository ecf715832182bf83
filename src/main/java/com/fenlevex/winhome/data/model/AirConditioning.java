/*
 * Reads air-conditioner state out of the attribute list inherited from Device. Each accessor walks
 * getAttrs() to the first attribute with a given code and reads its value. Numeric readings are
 * integer-divided by 10, and the accessor falls back to a default when the list, the attribute or
 * a parse is missing. toggle hands the device to the DeviceManagerImpl singleton rather than
 * changing attributes itself.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.device.DeviceManagerImpl;
import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.Iterator;

public class AirConditioning extends Device {
    public AirConditioning(Device device) {
        super(device);
    }

    public AirConditioning(DeviceResponse deviceResponse) {
        super(deviceResponse);
    }

    /**
     * True only when the first 0x2010015 value divided by 10 is 25, so raw values 250 to 259
     * count; this is the same attribute lowTemperatureValue reads. A non-numeric value is caught
     * and gives false.
     */
    public boolean isChildMode() {
        if (this.getAttrs() == null || this.getAttrs().isEmpty()) {
            return false;
        }
        try {
            Iterator<Attribute> it = this.getAttrs().iterator();
            while (it.hasNext()) {
                Attribute next = it.next();
                long attrHex = next.getAttrHex();
                if (attrHex == 0x2010015L) {
                    int valueInt = Integer.parseInt(next.getAttrValue());
                    int var = valueInt / 10;
                    if (var != 25) {
                        return false;
                    } else {
                        return true;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public String getStatusDesc() {
        if (this.getAttrs() == null || this.getAttrs().isEmpty()) {
            return "";
        }
        // value must be filled before the mode attribute is reached, because the loop returns at
        // 0x201001C; the temperature suffix therefore appears only if 0x2010012 comes earlier in
        // the list.
        String statusDesc = "", value = "";
        try {

            Iterator<Attribute> it = this.getAttrs().iterator();
            while (it.hasNext()) {
                Attribute next = it.next();
                long attrHex = next.getAttrHex();
                if (attrHex == 0x2010012L) {
                    int valueInt = Integer.parseInt(next.getAttrValue());
                    // Integer division drops the tenths, so "265" becomes " 26℃".
                    value = " " + valueInt / 10 + "℃";
                }
                if (attrHex == 0x201001CL) {
                    // only cooling and heating show the set temperature
                    switch (next.getAttrValue()) {
                        case "3":
                            statusDesc = "制冷" + value;
                            break;
                        case "4":
                            statusDesc = "制热" + value;
                            break;
                        case "7":
                            statusDesc = "送风";
                            break;
                        case "8":
                            statusDesc = "除湿";
                            break;
                        case "1":
                            statusDesc = "自动";
                            break;
                    }
                    // Returns at the first mode attribute; a code outside the five cases leaves an
                    // empty string, and a null value throws in the String switch, which the catch
                    // turns into an empty string.
                    return statusDesc;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return statusDesc;
    }

    public String temperatureValue() {
        // The default "25" is overwritten only after a successful parse, so a missing attribute
        // and a non-numeric value both return "25".
        String value = "25";
        try {
            if (this.getAttrs() != null && !this.getAttrs().isEmpty()) {
                Iterator<Attribute> it = this.getAttrs().iterator();
                while (it.hasNext()) {
                    Attribute next = it.next();
                    long attrHex = next.getAttrHex();
                    if (attrHex == 0x2010012L) {
                        int valueInt = Integer.parseInt(next.getAttrValue());
                        value = String.valueOf(valueInt / 10);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same lookup as temperatureValue but on attribute 0x2010000; for example, "238" gives "23".
     */
    @Override
    public String getIndoorTemperature() {
        String value = "25";
        try {
            if (this.getAttrs() != null && !this.getAttrs().isEmpty()) {

                Iterator<Attribute> it = this.getAttrs().iterator();
                while (it.hasNext()) {
                    Attribute next = it.next();
                    long attrHex = next.getAttrHex();
                    if (attrHex == 0x2010000L) {
                        int valueInt = Integer.parseInt(next.getAttrValue());
                        value = String.valueOf(valueInt / 10);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Reads the attribute that isChildMode tests; a default result of "25" looks the same as a
     * real reading of 250 to 259.
     */
    public String lowTemperatureValue() {
        String value = "25";
        try {
            if (this.getAttrs() != null && !this.getAttrs().isEmpty()) {

                Iterator<Attribute> it = this.getAttrs().iterator();
                while (it.hasNext()) {
                    Attribute next = it.next();
                    long attrHex = next.getAttrHex();
                    if (attrHex == 0x2010015L) {
                        int valueInt = Integer.parseInt(next.getAttrValue());
                        value = String.valueOf(valueInt / 10);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns the raw mode string that getStatusDesc switches on, or an empty string when the list
     * has no 0x201001C.
     */
    public String modeValue() {
        if (this.getAttrs() == null || this.getAttrs().isEmpty()) {
            return "";
        }
        String value = "";
        try {

            Iterator<Attribute> it = this.getAttrs().iterator();
            while (it.hasNext()) {
                Attribute next = it.next();
                long attrHex = next.getAttrHex();
                if (attrHex == 0x201001CL) {
                    value = next.getAttrValue();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Unlike the other readers, this has no try block and returns the value exactly as stored; "1"
     * comes back only when the list is empty or lacks 0x2020000.
     */
    public String windSpeedValue() {
        if (this.getAttrs() == null || this.getAttrs().isEmpty()) {
            return "1";
        }
        Iterator<Attribute> it = this.getAttrs().iterator();
        while (it.hasNext()) {
            Attribute next = it.next();
            long attrHex = next.getAttrHex();
            if (attrHex == 0x2020000L) {
                return next.getAttrValue();
            }
        }
        return "1";
    }

    /**
     * Switching is left to the device manager singleton, which receives this object and the
     * dismiss listener.
     */
    public void toggle(SubDeviceListAdapter.DismissListener dismissListener) {
        DeviceManagerImpl.getInstance().switchDevice(this, dismissListener);
    }
}
