/*
 * Holds one item's device, scene and room data in public mutable fields. Many field names and
 * types mirror DeviceResponse, but the two classes share no inheritance, so moving data between
 * them means copying field by field. knobeBindEndpoint nests a full DeviceResponse, and attrs uses
 * the data.model Attribute type.
 */
package com.fenlevex.winhome.network.response;

import com.fenlevex.winhome.data.model.Attribute;

import java.util.List;

public class ActiveResponse {

    public DeviceResponse knobeBindEndpoint;//旋钮绑定的设备
    public String id;
    public boolean ifBroken;
    public String dataId;
    public String dataTypeEnum;
    public int endpointIndex;
    public String name;
    public int status;
    public int type;
    public String upDate;
    public String backgroundUrl;
    public String bindSceneId;
    public String bindSceneName;
    public String deviceParentRoomName;
    public String iconUrlAbs;
    /**
     * long here, while the room id fields on DeviceResponse are int.
     */
    public long roomId;
    public String roomName;
    public String sceneIconAbs;
    public String typeBlackIconUrlAbs;
    public String typeIconUrlAbs;
    public DeviceBindInfoVo deviceBindInfoVo;
    public String deviceMac;
    public int deviceType;

    public List<DeviceBindInfoVo> deviceBindInfoVoList;
    public List<Attribute> attrs;
    public String ifLogicGroupEnum;
    public boolean ifEnable;
    public String endponitTypeCode;
    public String zigbeeTypeEnum;
    public String ifSceneConvertedEnum;
    public int operatTimes;//执行次数
    /**
     * Integer, so it stays null when absent; unboxing it into an int then throws
     * NullPointerException.
     */
    public Integer deviceTypeId;
    public String wifiName;
    public String deviceStateEnum;
    /*后台判断改设备是否是绑定设备*/
    public boolean ifDeviceSlotBind;

}
