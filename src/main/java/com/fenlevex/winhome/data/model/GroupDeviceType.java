/*
 * Plain holder for a device type's id, name and type code.
 */
package com.fenlevex.winhome.data.model;

public class GroupDeviceType {
    public Integer id; // 设备类型id
    public String name; // 设备类型名
    public String typeCode; // 设备类型码
}
