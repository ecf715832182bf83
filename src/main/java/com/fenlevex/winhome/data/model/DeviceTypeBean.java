/*
 * Describes one device type with a checked flag. The only constructor fills id, name,
 * zigbeeTypeEnum and externalCategoryId, leaving the other reference fields null and isChecked
 * false.
 */
package com.fenlevex.winhome.data.model;

public class DeviceTypeBean {

    /**
     * Boxed Integers, so an absent value is null rather than 0.
     */
    public Integer ifGateway;
    public String id;
    public String typeIconOk;
    public String typeIconErr;
    public String typeCode;
    public String name;
    public String typeName;
    public String zigbeeTypeEnum;//支持的产品类型
    public Integer parentId;
    public Integer zigbeetype;
    public boolean isChecked = false;

    public int externalCategoryId; // 生态设备分类id

    public DeviceTypeBean(String id, String name, String zigbeeTypeEnum, int externalCategoryId) {
        this.id = id;
        this.zigbeeTypeEnum = zigbeeTypeEnum;
        this.name = name;
        this.externalCategoryId = externalCategoryId;
    }
}
