/*
 * Describes one infrared-forwarded device: its room, area, type, icons and gateway parameters. The
 * string type codes and the int type ids are kept as two separate sets of constants.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

public class InfraredDeviceBean implements Serializable {
    public static final String STR_TYPE_INFRARED_STB = "INFRARED_STB"; // 红外转发-机顶盒
    public static final String STR_TYPE_INFRARED_TV = "INFRARED_TV"; // 红外转发-电视
    public static final String STR_TYPE_INFRARED_AIRFAN = "INFRARED_FAN"; // 红外转发-风扇
    public static final String STR_TYPE_INFRARED_AIRCONDITION = "INFRARED_AC"; // 红外转发-空调
    public static final String STR_TYPE_INFRARED_USER_DEFINE = "INFRARED_USER_DEFINE"; // 红外转发-自定义

    /**
     * TYPE_IPTV and TYPE_INFRARED_STB are both 1, and TYPE_WIRED and TYPE_INFRARED_USER_DEFINE are
     * both 0, so an int alone does not tell these groups apart.
     */
    public static final int TYPE_IPTV = 1;
    public static final int TYPE_WIRED = 0;
    // 8901 8902 8903 8905
    public static final int TYPE_INFRARED_STB = 1;
    public static final int TYPE_INFRARED_TV = 2;
    public static final int TYPE_INFRARED_AIRFAN = 8;
    public static final int TYPE_INFRARED_AIRCONDITION = 5;
    public static final int TYPE_INFRARED_USER_DEFINE = 0;

    public String roomName;
    public int areaId;
    public int typeId;

    public String typeIconOk;
    public String typeIconErr;
    public String typeName;
    public int icon;
    public String typeCode; // 类型存储编码，网关需要
    public String param1;
    public int spId;
    public String pulse; // param2

    public InfraredDeviceBean() {
    }

    /**
     * Sets only the name, icon resource and type id; the other fields stay null or 0.
     */
    public InfraredDeviceBean(String typeName, int icon, int typeId) {
        this.typeName = typeName;
        this.icon = icon;
        this.typeId = typeId;
    }
}
