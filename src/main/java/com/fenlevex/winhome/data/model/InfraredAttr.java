/*
 * Plain holder for an infrared device's rid, type code and composite type id.
 */
package com.fenlevex.winhome.data.model;

public class InfraredAttr {
    public String rid;
    public String typeCode; // 红外设备类型对于编码
    public String typeId; // 其他参数组合拼接成的
}
