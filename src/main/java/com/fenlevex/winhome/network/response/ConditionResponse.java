package com.fenlevex.winhome.network.response;

public class ConditionResponse {

    /**
     * attrId : 393218
     * attrValue : 1
     * desc : 设备上线
     * duration : 5
     * endpointId : 2
     * endpointName : 电视机
     * endpointRoomName : 二楼测试房
     * repeatDate : 0000-00-00 00:00:00
     * repeatStartTime : 0
     * triggerTypeEnum : Attribute
     * zigbeeTypeEnum : AC
     */

    public int attrId;
    public String attrValue;
    public String desc;
    /**
     * Boxed, so it may be null, unlike the int fields.
     */
    public Integer duration;
    public int endpointId;
    public String endpointName;
    public String endpointRoomName;
    /**
     * Kept as raw text; the sample "0000-00-00 00:00:00" is not a valid calendar date.
     */
    public String repeatDate;
    public int repeatStartTime;
    public String triggerTypeEnum;
    public String zigbeeTypeEnum;
    public String statecIconUrlAbs;

}
