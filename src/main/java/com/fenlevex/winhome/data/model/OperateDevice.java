/*
 * Scene action of type deviceAction that sets one attribute value on a device endpoint; it is
 * built empty or copied from an ActionResponse, and it is serializable. equals decides when two
 * such actions count as the same: the endpoint, attribute id and description must match, and when
 * this action has a value, the value and primary id must match as well.
 */
package com.fenlevex.winhome.data.model;

import android.text.TextUtils;

import com.fenlevex.winhome.network.response.ActionResponse;

import java.io.Serializable;

public class OperateDevice extends Execute implements Serializable{
    private String attrName;        //	String	属性名称
    private String attrDesc;          //  属性描述
    private int attrId;             //  属性id
    private String attrValue;         // 属性值
    private int endpointId;          // 节点ID
    private String endpointName;     //  节点名称
    private String endpointRoomName; // 节点房间
    private int deviceType;          //节点类型
    public  String zigbeeTypeEnum;   //类型标识

    /**
     * 网关ID
     */
    public String gatewayId;

    /**
     * 网关品牌
     */
    public String gwTypeCode;

    /**
     * 控制设备切换时间
     */
    public Integer transitionTime;

    public String param01_unit;


    /**
     * Sets the action type that Execute carries; every other field keeps its default.
     */
    public OperateDevice() {
        setOperateTypeEnum("deviceAction");
    }
    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public OperateDevice(Trigger trigger1) {

    }

    /**
     * Copies the response field by field; deviceType and param01_unit are not among them and keep
     * their defaults.
     */
    public OperateDevice(ActionResponse action) {
        setOperateTypeEnum("deviceAction");
        setDelayTimeMs(action.delayTimeMs);
        setAttrDesc(action.attrDesc);
        setAttrId(action.attrId);
        setAttrValue(action.attrValue);
        setEndpointId(action.endpointId);
        setEndpointName(action.endpointName);
        setEndpointRoomName(action.endpointRoomName);
        setZigbeeTypeEnum(action.zigbeeTypeEnum);
        setStatecIconUrlAbs(action.statecIconUrlAbs);
        setAttrName(action.attrName);
        this.gatewayId = action.gatewayId;
        this.gwTypeCode = action.gwTypeCode;
        this.transitionTime = action.transitionTime;
    }

    public String getAttrDesc() {
        return attrDesc;
    }

    public void setAttrDesc(String attrDesc) {
        this.attrDesc = attrDesc;
    }

    public int getAttrId() {
        return attrId;
    }

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public int getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(int endpointId) {
        this.endpointId = endpointId;
    }

    public String getEndpointName() {
        return endpointName;
    }

    public void setEndpointName(String endpointName) {
        this.endpointName = endpointName;
    }

    public String getEndpointRoomName() {
        return endpointRoomName;
    }

    public void setEndpointRoomName(String endpointRoomName) {
        this.endpointRoomName = endpointRoomName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getZigbeeTypeEnum() {
        return zigbeeTypeEnum;
    }

    public void setZigbeeTypeEnum(String zigbeeTypeEnum) {
        this.zigbeeTypeEnum = zigbeeTypeEnum;
    }

    public String getParam01_unit() {
        return param01_unit;
    }

    public void setParam01_unit(String param01_unit) {
        this.param01_unit = param01_unit;
    }


    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof OperateDevice)) return false;

        OperateDevice device = (OperateDevice) o;
        // An empty primary id on this object makes it unequal to every other object, though it
        // still equals itself through the identity check above.
        if (TextUtils.isEmpty(getPrimaryId())) {
            return false;
        }
        // With a value set, the value and primary id are compared too, the id ignoring case; e.g.
        // the same endpoint, attribute and description with values "1" and "0" are unequal.
        if (!TextUtils.isEmpty(getAttrValue())) {

            return getEndpointId() == device.getEndpointId()
                    && getAttrId() == device.getAttrId()
                    && getAttrDesc().equals(device.getAttrDesc())
                    && getAttrValue().equals(device.getAttrValue())
                    && getPrimaryId().equalsIgnoreCase(device.getPrimaryId());
        }
        // Without a value on this object, the other object's value and primary id are not
        // compared.
        return getEndpointId() == device.getEndpointId()
                && getAttrId() == device.getAttrId()
                && getAttrDesc().equals(device.getAttrDesc());
    }

}
