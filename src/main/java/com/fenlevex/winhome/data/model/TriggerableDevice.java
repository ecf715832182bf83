/*
 * Models one device-attribute trigger condition for an automation. It is filled either from a
 * chosen Attribute plus its OperateDevice, or from a server ConditionResponse. Every constructor
 * and setAttribute stamp the trigger type as TRIGGER_TYPE_DEVICEATTR, so an instance built any way
 * reports the device-attribute kind. Public fields hold the attribute value, duration and endpoint
 * data. Private fields, reached through getters, hold the device identity that equals and hashCode
 * compare.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.ConditionResponse;

import java.util.Objects;

public class TriggerableDevice extends Auto {

    public boolean isTemp = false;
    public String attrValue;
    /**
     * Milliseconds, or null for no duration; null passes straight through getDurationMinute.
     */
    public Integer duration = null;

    public int attrId;
    public String desc;
    public String zigbeeTypeEnum;
    public String statecIconUrlAbs;
    public String repeatDate;
    public int repeatStartTime;

    public int endpointId;
    public String endpointName;
    public String endpointRoomName;
    
    //所属的无线天气设备参数
    //type部分选择天气设备时
    public String weatherAddress;
    public String weatherTypeEnum;
    public String weatherOperTypeEnum;
    public int weatherOperValue;

    public TriggerableDevice() {
        setTriggerTypeEnum(TRIGGER_TYPE_DEVICEATTR);
    }    

    /**
     * Endpoint fields are copied only when opDevice is non-null; otherwise they keep their
     * defaults of 0 or null.
     */
    public TriggerableDevice(Attribute attr, OperateDevice opDevice) {
        setTriggerTypeEnum(TRIGGER_TYPE_DEVICEATTR);

        this.attrId = attr.getAttrId();
        this.attrValue = attr.getAttrValue();
        this.duration = attr.getDuration();
        this.desc = attr.getAttrDesc();
        if (opDevice != null){
            this.endpointId = opDevice.getEndpointId();
            this.endpointName = opDevice.getEndpointName();
            this.endpointRoomName = opDevice.getEndpointRoomName();
            this.zigbeeTypeEnum = opDevice.getZigbeeTypeEnum();
            this.statecIconUrlAbs = opDevice.getStatecIconUrlAbs();
        }
    }

    /**
     * Unlike the Attribute constructor, this also copies repeatDate and repeatStartTime from the
     * condition.
     */
    public TriggerableDevice(ConditionResponse condition) {
        setTriggerTypeEnum(TRIGGER_TYPE_DEVICEATTR);
        this.attrId = condition.attrId;
        this.attrValue = condition.attrValue;
        this.duration = condition.duration;
        this.desc = condition.desc;
        this.repeatDate = condition.repeatDate;
        this.repeatStartTime = condition.repeatStartTime;

        this.endpointId = condition.endpointId;
        this.endpointName = condition.endpointName;
        this.endpointRoomName = condition.endpointRoomName;
        this.zigbeeTypeEnum = condition.zigbeeTypeEnum;
        this.statecIconUrlAbs = condition.statecIconUrlAbs;
    }

    /**
     * Replaces only the attribute fields; endpoint, repeat and private identity fields keep their
     * values, and the private attr field is not assigned.
     */
    public void setAttribute(Attribute attr) {
        setTriggerTypeEnum(TRIGGER_TYPE_DEVICEATTR);
        this.attrId = attr.getAttrId();
        this.attrValue = attr.getAttrValue();
        this.duration = attr.getDuration();
        this.desc = attr.getAttrDesc();
    }

    private String deviceId;
    private int deviceIndex;
    /**
     * Only setAttr assigns this, while the constructors copy attribute values into public fields
     * instead, so equals sees it as null unless setAttr was called.
     */
    private Attribute attr;
    private String roomName;
    private String deviceName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }

    public void setDeviceIndex(int deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    public Attribute getAttr() {
        return attr;
    }

    public void setAttr(Attribute attr) {
        this.attr = attr;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TriggerableDevice)) return false;
        TriggerableDevice that = (TriggerableDevice) o;
        // Also compares desc, attrValue and duration, which hashCode leaves out; equal objects
        // still hash alike because hashCode uses a subset of these fields.
        return getDeviceIndex() == that.getDeviceIndex() &&
                Objects.equals(getDeviceId(), that.getDeviceId()) &&
                Objects.equals(getRoomName(), that.getRoomName()) &&
                Objects.equals(getDeviceName(), that.getDeviceName()) &&
                Objects.equals(getAttr(), that.getAttr()) &&
                Objects.equals(desc, that.desc)&&
                Objects.equals(attrValue, that.attrValue)&&
                Objects.equals(duration, that.duration) ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getDeviceId(), getDeviceIndex(), getRoomName(), getDeviceName(), getAttr());
    }

    /**
     * Whole minutes by integer division, dropping any remainder: 90000 ms gives 90000/60/1000 = 1.
     */
    public Integer getDurationMinute() {
        if (duration != null){
            // duration is in milliseconds
            return duration/60/1000;
        }
        return duration;
    }
}
