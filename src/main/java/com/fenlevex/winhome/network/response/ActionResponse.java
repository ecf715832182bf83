package com.fenlevex.winhome.network.response;

public class ActionResponse {
    /*该设备是否不可用，主要针对之前使用的传感器及执行器，后台每次返回时判断*/
    public boolean ifEnable;

    /**
     * attrDesc : 2
     * attrId : 524288
     * attrName : CurrentLevel
     * attrValue : 0
     * delayTimeMs : 0
     * desc : 关
     * endpointId : 1
     * endpointName : RGB灯
     * endpointRoomName : 508体验基地
     * gatewayId : 5457B417ED53
     * gwTypeCode : Gateway
     * ifEnable : true
     * operateTypeEnum : Attribute
     * phoneMsg :
     * zigbeeTypeEnum : RGB
     */

    public String attrDesc;
    public int attrId;
    public String attrName;
    public String attrValue;
    public long delayTimeMs;
    public String desc;
    public int endpointId;
    public String endpointName;
    public String endpointRoomName;
    public String gatewayId;
    public String gwTypeCode;
    public String operateTypeEnum;
    public String phoneMsg;
    public String statecIconUrlAbs;
    public String zigbeeTypeEnum;
    /*该设备的操作场景*/
    public int operateSceneId;
    public String operateSceneName;
    /**
     * This is a boxed Integer, so null means no value, where an int field would read 0.
     */
    public Integer transitionTime;
}
