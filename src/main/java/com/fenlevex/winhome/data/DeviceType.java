/*
 * Device type record with codes, names, two icon values, a page URL, a radio-type code and a 0/1
 * gateway flag.
 */
package com.fenlevex.winhome.data;

public class DeviceType {
    public String id;
    public String typeCode;
    public String typeName;
    public String typeIconOk;
    public String typeIconErr;
    public String htmlUrl;
    public String zigbeeTypeEnum;// 0-未知类型, 1-zigbee设备, 2-wifi设备, 3-Rf433设备
    public Integer ifGateway;// 是否是网关(0-否，1-是)
}
