/*
 * Reads sensor readings out of a device's attribute list. Each getter scans getAttrs() for the
 * first attribute with a fixed code and returns its value raw, divided by 100, or mapped to
 * display text. Only the battery and temperature getters catch exceptions; the humidity, lux,
 * distance and distance-description readers let anything thrown reach the caller.
 * getSensingDistanceDesc builds on getSensingDistance.
 */
package com.fenlevex.winhome.data.model;

import android.content.Context;
import android.text.TextUtils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.utils.BigDecimalUtil;

import java.io.Serializable;

public class SensorDevice extends Device implements Serializable {

    public SensorDevice(DeviceResponse deviceResponse) {
        super(deviceResponse);
    }

    public SensorDevice(Device delegate) {
        super(delegate);
    }


    /**
     * 获取电池电量，取值范围0-100，无法获取时为100
     */
    public int getElectricValue() {
        // Starts at 100 and stays there when attrs are null or empty, when no attribute 0x10021
        // exists, or when parsing fails.
        int cellVolt = 100;
        //属性值除以2=电池电量
        try {
            if (null != getAttrs() && !getAttrs().isEmpty()) {
                for (Attribute attr : getAttrs()) {
                    if (0x10021 == attr.getAttrHex()) {
                        // Integer division halves the raw value, so "150" gives 75 and "201" gives
                        // 100. Non-numeric text makes parseInt throw before the assignment; the
                        // catch below then leaves the default 100.
                        cellVolt = Integer.parseInt(attr.getAttrValue()) / 2;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Out-of-range results are reset to 100 rather than clipped, so raw "250" gives 125 and
        // then 100, and raw "-10" gives -5 and then 100.
        if (cellVolt > 100 || cellVolt < 0) {
            cellVolt = 100;
        }
        return cellVolt;
    }

    /**
     * 获取温度
     */
    public String getTemperature() {
        try {
            if (null != getAttrs() && !getAttrs().isEmpty()) {
                for (Attribute attr : getAttrs()) {
                    if (0x4020000L == attr.getAttrHex()) {
                        // Returns on the first attribute with this code, as the raw value over
                        // "100" computed by BigDecimalUtil.divide1. Anything thrown here is caught
                        // below and turns into a null result.
                        return BigDecimalUtil.divide1(attr.getAttrValue(), "100");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers three cases: no attributes, no matching code, or an exception during the
        // scan.
        return null;
    }

    /**
     * 获取湿度
     */
    public String getHumidity() {

        // Same scan and scaling as getTemperature, with code 0x4050000, but there is no try/catch,
        // so anything thrown by the loop or by divide1 propagates.
        if (null != getAttrs() && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (0x4050000L == attr.getAttrHex()) {
                    return BigDecimalUtil.divide1(attr.getAttrValue(), "100");
                }
            }
        }
        return null;
    }

    /**
     * 获取光照强度
     */
    public String getLux() {
        if (null != getAttrs() && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                if (0x4000000L == attr.getAttrHex()) {
                    // The raw string is returned unscaled, unlike temperature and humidity.
                    return attr.getAttrValue();
                }
            }
        }
        return null;
    }

    public String getLuxMutation() {
        if (null != getAttrs() && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                // Returns the raw value of the first attribute with this code, or null when none
                // is present.
                if (0XFC8BF004L == attr.getAttrHex()) {
                    return attr.getAttrValue();
                }
            }
        }
        return null;
    }

    public String getSensingDistance() {
        if (null != getAttrs() && !getAttrs().isEmpty()) {
            for (Attribute attr : getAttrs()) {
                // Returns the raw string; getSensingDistanceDesc parses it as an int.
                if (0XFC8BF002L == attr.getAttrHex()) {
                    return attr.getAttrValue();
                }
            }
        }
        return null;
    }

    /**
     * 感应距离描述，未知取值时返回原始值
     */
    public String getSensingDistanceDesc(Context context) {
        // A null or empty value skips the switch and is returned unchanged.
        String desc = getSensingDistance();

        String sensingDistanceDesc = desc;
        if (!TextUtils.isEmpty(desc)) {
            // parseInt throws NumberFormatException on non-numeric text, and nothing here catches
            // it. Only 20, 40, 60, 80 and 100 map to resource strings; any other number, such as
            // "50", is returned as its raw text.
            switch (Integer.parseInt(desc)) {
                case 20:
                    sensingDistanceDesc = context.getString(R.string.sensing_distance20);
                    break;
                case 40:
                    sensingDistanceDesc = context.getString(R.string.sensing_distance40);
                    break;
                case 60:
                    sensingDistanceDesc = context.getString(R.string.sensing_distance60);
                    break;
                case 80:
                    sensingDistanceDesc = context.getString(R.string.sensing_distance80);
                    break;
                case 100:
                    sensingDistanceDesc = context.getString(R.string.sensing_distance100);
                    break;
            }
        }

        return sensingDistanceDesc;
    }
}
