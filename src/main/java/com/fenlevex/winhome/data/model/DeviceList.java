/*
 * Describes one device product type: its protocol, type name, icon, help pages, gateway dependency
 * and room options, together with the string and int constants those fields take. Each
 * is...Product method compares protocolTypeEnum against one protocol constant, and isSingleBindSN
 * reads a flag from the nested attribute map. The nested HelpInfoMap and ProdcutAttributeValueMap
 * hold sub-objects of the record, and all three nested classes are Serializable alongside the
 * outer class.
 */
package com.fenlevex.winhome.data.model;

import android.text.TextUtils;

import java.io.Serializable;

public class DeviceList implements Serializable {

    public static final String DEVICE_TYPE_CODE_K044Z = "K044Z";
    public static final String DEVICE_TYPE_CODE_K044B = "K044B";

    /**
     * String values for the enum-like fields; the values of ENUM_YES and ENUM_NO equal the field
     * names yes and no in HelpInfoMap.
     */
    public static final String ENUM_DISABLE = "disable";
    public static final String ENUM_CHOICE = "choice";
    public static final String ENUM_ONE = "one";

    public static final String ENUM_YES = "yes";
    public static final String ENUM_NO = "no";

    public static final String PROTOCOLTYPEENUMS_ZIGBEE = "zigbee";//无线zigbee
    public static final String PROTOCOLTYPEENUMS_ZIGBEE_PATCH = "zigbee_patch";//有线强电
    public static final String PROTOCOLTYPEENUMS_BLE = "ble";//蓝牙
    public static final String PROTOCOLTYPEENUMS_BLE02 = "ble02";//蓝牙新协议
    public static final String PROTOCOLTYPEENUMS_HXJ_WIFILOCK = "hxjWifiLock"; // WIFI
    public static final String PROTOCOLTYPEENUMS_QRCODE = "qrcode"; //二维码
    public static final String PROTOCOLTYPEENUMS_AP = "ap"; // hxj 网关

    public static final String CMD_KEY_OPEN = "open";
    public static final String CMD_KEY_CLOSE = "close";
    public static final String CMD_KEY_TOGGLE = "toggle";
    public static final String CMD_KEY_ALARM_OFF = "alarm_off";

    public static final int COMMUNICATE_MODE_INDIRECT = 1;
    public static final int COMMUNICATE_MODE_DIRECT = 2;

    /**
     * 网关的升级类型 1 网关本身 2 zigbee设备类型
     */
    public static final String UPGRADE_GATEWAY = "1";
    public static final String UPGRADE_ZIGBEEDEVICE = "2";

    /**
     * 当前设备对应的网关类型
     */
    public static final String GATEWAYENUM_GATEWAY = "gateway";
    public static final String GATEWAYENUM_DEVICE = "device";
    public static final String GATEWAYENUM_GATEANDDEVICE = "gateAndDevice";

    public Integer id;
    public String protocolTypeEnum;

    public String typeName;
    public String typeIconAbs;
    public String imageTypeId;

    public ProdcutAttributeValueMap prodcutAttributeValueMap;

    public HelpInfoMap helpInfoMap;
    public String ifDependGatewayEnum;
    /**
     * Starts as ENUM_NO, so an unset selection reads as no gateway chosen.
     */
    public String selectDependGatewayEnum = ENUM_NO; //选择的gateway

    public String ifLocationRoomEnum;
    public String ifPartRoomEnum;//是否支持分布式安装

    /**
     * True only when the attribute map exists and its if_support_open_network_sn flag is exactly
     * "1". A null map, a null or empty flag, or any other value such as "0" gives false.
     */
    public boolean isSingleBindSN() {
        return prodcutAttributeValueMap != null &&
                !TextUtils.isEmpty(prodcutAttributeValueMap.if_support_open_network_sn)
                &&
                TextUtils.equals(prodcutAttributeValueMap.if_support_open_network_sn, "1");
    }

    /**
     * TextUtils.equals treats two nulls as equal and one null as unequal, so a null
     * protocolTypeEnum yields false here. Any exception is printed and also yields false. The five
     * sibling checks below follow the same pattern, each with a different constant.
     */
    public boolean isBleProduct() {
        try {
            return TextUtils.equals(this.protocolTypeEnum, PROTOCOLTYPEENUMS_BLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isBle02Product() {
        try {
            return TextUtils.equals(this.protocolTypeEnum, PROTOCOLTYPEENUMS_BLE02);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isZigbeeProduct() {
        try {
            return TextUtils.equals(this.protocolTypeEnum, PROTOCOLTYPEENUMS_ZIGBEE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isWifiProduct() {
        try {
            return TextUtils.equals(this.protocolTypeEnum, PROTOCOLTYPEENUMS_HXJ_WIFILOCK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isGatewayProduct() {
        try {
            return TextUtils.equals(this.protocolTypeEnum, PROTOCOLTYPEENUMS_AP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tests the qrcode protocol value, not a scan flag.
     */
    public boolean isPScanProduct() {
        try {
            return TextUtils.equals(this.protocolTypeEnum, PROTOCOLTYPEENUMS_QRCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * These are non-static inner classes, so each instance holds a reference to its enclosing
     * DeviceList, and serializing one also serializes that outer object.
     */
    public class HelpInfo implements Serializable {
        public String helpHtml;
        public String helpPic;
    }

    public class HelpInfoMap implements Serializable {
        public HelpInfo yes;
        public HelpInfo no;
    }

    /**
     * The flag is compared as text, not parsed as a number.
     */
    public class ProdcutAttributeValueMap implements Serializable {
        public String if_support_open_network_sn;
    }
}
