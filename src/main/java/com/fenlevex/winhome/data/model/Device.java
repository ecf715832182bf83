/*
 * Holds one device or endpoint for the app, together with its list of attributes and many display,
 * room, scene-binding and upgrade fields. Instances are built from one of several network response
 * shapes, or copied from another Device, and can later be refreshed with updateDevice or
 * updateAttrs. Most helpers scan the attrs list for an entry with a given numeric attrHex and turn
 * its string value into a flag, a number or a label. The do-not-disturb helpers read
 * deviceAttributeValueVoList instead. The copy paths keep the attrs list by reference, so Devices
 * built from one another share it and see each other's attribute changes.
 */
package com.fenlevex.winhome.data.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlevex.winhome.R;
import com.fenlevex.winhome.network.response.ActiveResponse;
import com.fenlevex.winhome.network.response.DeviceBindInfoVo;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.network.response.EditCommonResponse;
import com.fenlevex.winhome.utils.DateUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of a Device also walks every non-transient field
 * it holds, including the lists and nested beans. Each of those objects must itself be
 * serializable, or writing the Device throws NotSerializableException.
 */
public class Device extends Active implements Serializable {
    public static final String DATA_TYPE_ENUM_ENDPOINT = "endpoint";
    public static final String DATA_TYPE_ENUM_DEVICE = "device";
    /**
     * These two values are the only deviceType values that the DeviceResponse constructor assigns:
     * 0 for the two switch-type zigbee names and 4 for everything else.
     */
    public static final int DEVICE_TYPE_SCENE_BOARD = 4;
    public static final int DEVICE_TYPE_SWITCHER = 0;

    /**
     * Leaves attrs and deviceAttributeValueVoList null, so every attribute helper returns its
     * absent-list default and deviceType stays 100.
     */
    public Device() {

    }


    /**
     * Starts true for every constructor, and only Device(boolean) can set it to false; none of the
     * copy paths carry it over.
     */
    public boolean isOmit = true;

    public Device(boolean isOmit) {
        this.isOmit = isOmit;
    }

    public boolean isOnline() {
        return getStatus() == Active.DEVICE_STATUS_AVAILABLE;
    }

    public boolean isEntering() {
        return getStatus() == Active.DEVICE_STATUS_ENTERING_NETWORK;
    }

    /**
     * Scans the whole list without breaking, so when several entries share attrHex 4228907008 the
     * last one decides. For example, values "1" and then "0" give false. Any value other than
     * exactly "1", including null, counts as false.
     */
    public boolean isSwitchScene() {
        boolean sceneIf = false;
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return false;
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 4228907008L) {
                sceneIf = "1".equals(attribute.getAttrValue());
            }
        }
        return sceneIf;
    }

    /**
     * Like isSwitchScene, the last entry with attrHex 393216 wins, and only the exact string "1"
     * reads as on.
     */
    public boolean isSwitchOn() {
        boolean switchOn = false;
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return false;
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 393216L)
                switchOn = "1".equals(attribute.getAttrValue());
        }
        return switchOn;
    }

    /**
     * Writes "1" or "0" into every matching Attribute in place and never adds one. If the list is
     * missing or has no entry with attrHex 393216, the call does nothing; check hasSwitchAttr
     * first when that matters. Because the Attribute objects are shared with any Device copied
     * from this one, the change shows there too.
     */
    public void setSwitchOn(boolean isSwitchOn) {
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return;
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 393216L)
                attribute.setAttrValue(isSwitchOn ? "1" : "0");
        }
    }

    /**
     * Defaults to true both when the list is missing and when no entry has attrHex 54723266006.
     * The first matching entry decides; TextUtils.equals is null-safe, so a null value returns
     * false rather than throwing.
     */
    public boolean getOfflineVoice() {
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return true;
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 54723266006L) {
                return TextUtils.equals(attribute.getAttrValue(),"1");
            }

        }
        return true;
    }


    /**
     * Tests only whether the attribute exists, whatever its value. This is the guard for
     * setSwitchOn, which silently does nothing when the entry is absent.
     */
    public boolean hasSwitchAttr() {
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return false;
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 393216L) {
                return true;
            }
        }
        return false;
    }

    private String deviceId;
    private String deviceMac;
    private String firmwareVersion;
    /**
     * The DeviceResponse constructor joins this with deviceMac to build the Active id; deviceMac
     * "X1" with index 2 gives id "X1_2".
     */
    private int endpointIndex;
    public String zigbeeTypeEnum;
    /**
     * The value 100 is kept by every constructor that does not set deviceType, such as the
     * EditCommonResponse and the (roomName, name) ones.
     */
    private int deviceType = 100;
    private List<Attribute> attrs;
    private List<SubChooseGroup> zigbeeAbility;
    public boolean isCheck;
    public boolean isChecked = false;
    public String typeIconUrlAbs;
    public String typeBlackIconUrlAbs;

    /**
     * 房间id
     */
    private long roomId;
    /**
     * 房间名称
     */
    private String roomName;

    /**
     * 设备所属物理房间id
     */
    private int controllerParentRoomId;

    /**
     * 设备所属物理房间名称
     */
    private String controllerParentRoomName;

    /**
     * 所属智能数量
     */
    private int belongSmartCount;
    /**
     *设备实际所在房间
     */
    private int deviceParentRoomId;

    /**
     *设备实际所在房间名称
     */
    private String deviceParentRoomName;

    /**
     *设备型号
     */
    private String modelType;


    /**
     *设备mac地址
     */
    private String macAddress;

    /**
     *设备网关mac地址
     */
    private String gatewayMacAddress;

    /**
     * sn号
     */
    private String serialNumber;


    /**
     * The DeviceResponse constructor fills this from ifMostUsed, and none of the copy constructors
     * carry it over.
     */
    private boolean isActive;

    /**
     * 设备图标
     */
    private String statecIconUrl;

    /**
     * 锁操作权限
     */
    private boolean ifAdmin;

    private String dataTypeEnum;

    /**
     * Every response constructor writes dataId into both dataId and deviceId, so the two match
     * unless one is later set on its own.
     */
    private String dataId;

    /**
     * Only the setter changes this flag. The copy constructors and updateDevice leave it false or
     * unchanged.
     */
    private boolean fromMqttUpdate;

    /**
     * 绑定的场景编号
     */
    private String bindSceneId;

    /**
     * These two flags, and bindSceneName apart from Device(Device), are filled only by the
     * response constructors; the Active copy constructor and updateDevice do not touch them.
     */
    private boolean bindSceneIfBroken;
    private boolean bindSceneIfDelete;

    /**
     * 绑定的场景名字
     */
    private String bindSceneName;

    /**
     * Holds the raw value from the response; getIfSceneConvertedEnum returns it only when the
     * attribute list gives no "1" or "0" answer.
     */
    public String ifSceneConvertedEnum;
    public String deviceIdCopy;
    /**
     * These three upgrade fields are set only from a DeviceResponse, and no copy path carries them
     * over.
     */
    public String firmwarVersionLatest;
    public boolean hasNewVersion;
    public boolean ifUpgradeAble;


    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getEndpointIndex() {
        return this.endpointIndex;
    }

    public void setEndpointIndex(int endpointIndex) {
        this.endpointIndex = endpointIndex;
    }

    public String getZigbeeTypeEnum() {
        return zigbeeTypeEnum;
    }

    public void setZigbeeTypeEnum(String zigbeeTypeEnum) {
        this.zigbeeTypeEnum = zigbeeTypeEnum;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<Attribute> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<Attribute> attrs) {
        this.attrs = attrs;
    }


    public String getDataTypeEnum() {
        return dataTypeEnum;
    }

    public void setDataTypeEnum(String dataTypeEnum) {
        this.dataTypeEnum = dataTypeEnum;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getControllerParentRoomId() {
        return controllerParentRoomId;
    }

    public void setControllerParentRoomId(int controllerParentRoomId) {
        this.controllerParentRoomId = controllerParentRoomId;
    }

    public String getControllerParentRoomName() {
        return controllerParentRoomName;
    }

    public void setControllerParentRoomName(String controllerParentRoomName) {
        this.controllerParentRoomName = controllerParentRoomName;
    }

    public int getBelongSmartCount() {
        return belongSmartCount;
    }

    public void setBelongSmartCount(int belongSmartCount) {
        this.belongSmartCount = belongSmartCount;
    }

    public int getDeviceParentRoomId() {
        return deviceParentRoomId;
    }

    public void setDeviceParentRoomId(int deviceParentRoomId) {
        this.deviceParentRoomId = deviceParentRoomId;
    }

    public String getDeviceParentRoomName() {
        return deviceParentRoomName;
    }

    public void setDeviceParentRoomName(String deviceParentRoomName) {
        this.deviceParentRoomName = deviceParentRoomName;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getGatewayMacAddress() {
        return gatewayMacAddress;
    }

    public void setGatewayMacAddress(String gatewayMacAddress) {
        this.gatewayMacAddress = gatewayMacAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getStatecIconUrl() {
        return statecIconUrl;
    }

    public void setStatecIconUrl(String statecIconUrl) {
        this.statecIconUrl = statecIconUrl;
    }

    public boolean isIfAdmin() {
        return ifAdmin;
    }

    public void setIfAdmin(boolean ifAdmin) {
        this.ifAdmin = ifAdmin;
    }

    public boolean isFromMqttUpdate() {
        return fromMqttUpdate;
    }

    public void setFromMqttUpdate(boolean fromMqttUpdate) {
        this.fromMqttUpdate = fromMqttUpdate;
    }


    /**
     * The attribute takes precedence over the stored field. The first entry with attrHex
     * 4228907008 whose value is "1" returns "yes", and one whose value is "0" returns "no".
     * Entries with other values are skipped and the scan goes on, so the stored field is returned
     * only when no entry gives a decisive value.
     */
    public String getIfSceneConvertedEnum() {

        if (getAttrs() != null) {
            for (int i = 0; i < getAttrs().size(); i++) {
                if (getAttrs().get(i).getAttrHex() == 4228907008L) {
                    if (TextUtils.equals(getAttrs().get(i).getAttrValue(), "1")) {
                        return "yes";
                    } else if (TextUtils.equals(getAttrs().get(i).getAttrValue(), "0")) {
                        return "no";
                    }
                }
            }
        }

        return ifSceneConvertedEnum;
    }

    public void setIfSceneConvertedEnum(String ifSceneConvertedEnum) {
        this.ifSceneConvertedEnum = ifSceneConvertedEnum;
    }

    public String getBindSceneId() {
        return bindSceneId;
    }

    public void setBindSceneId(String bindSceneId) {
        this.bindSceneId = bindSceneId;
    }


    public String getBindSceneName() {
        return bindSceneName;
    }

    public void setBindSceneName(String bindSceneName) {
        this.bindSceneName = bindSceneName;
    }

    public boolean isBindSceneIfBroken() {
        return bindSceneIfBroken;
    }

    public void setBindSceneIfBroken(boolean bindSceneIfBroken) {
        this.bindSceneIfBroken = bindSceneIfBroken;
    }

    public boolean isBindSceneIfDelete() {
        return bindSceneIfDelete;
    }

    public void setBindSceneIfDelete(boolean bindSceneIfDelete) {
        this.bindSceneIfDelete = bindSceneIfDelete;
    }

    private String ifLogicGroupEnum;

    public String getIfLogicGroupEnum() {
        return ifLogicGroupEnum;
    }

    public void setIfLogicGroupEnum(String ifLogicGroupEnum) {
        this.ifLogicGroupEnum = ifLogicGroupEnum;
    }


    public List<SubChooseGroup> getZigbeeAbility() {
        return zigbeeAbility;
    }

    public void setZigbeeAbility(List<SubChooseGroup> zigbeeAbility) {
        this.zigbeeAbility = zigbeeAbility;
    }


    private boolean ifGroupAble;

    public boolean getIfGroupAble() {
        return ifGroupAble;
    }

    public void setIfGroupAble(boolean ifGroupAble) {
        this.ifGroupAble = ifGroupAble;
    }

    /**
     * Set only from a DeviceResponse; every other constructor leaves it 0.
     */
    private int communicateMode;

    public int getCommunicateMode() {
        return communicateMode;
    }

    public void setCommunicateMode(int communicateMode) {
        this.communicateMode = communicateMode;
    }

    /**
     * The public fields below are assigned directly, and each constructor copies a different
     * subset. For example, Device(Device) does not carry wifiName, isOTA2, versionNewAppVo,
     * physicalRoomName, ifPartRoomEnum, typeCode or productName.
     */
    public Integer deviceTypeId;
    public List<DeviceBindInfoVo> deviceBindInfoVoList;
    public DeviceResponse knobeBindEndpoint;
    public boolean ifDeviceSlotBind;
    public boolean isOpenStatus = false;
    public String softVersionLatest;
    public String versionDesc;
    public Integer upgradeType;
    public String softVersion;
    public CountDownBean airConditioning;
    public P3Clock deviceAttributeValueVoList;
    public String endponitTypeCode;
    public String wifiName;
    public boolean isOTA2;
    public VersionNewAppVo versionNewAppVo;
    public String physicalRoomName;
    public String ifPartRoomEnum;
    public String gatewayId;
    public String gwTypeCode;
    public Integer groupTemplateId;
    public String bindUdid;
    public List<GroupDeviceFunction> functionList;
    public String typeCode;
    public String productName;
    /**
     * Casts the argument to Device, so passing an Active that is not a Device throws
     * ClassCastException. The copy is shallow: attrs and the other lists and objects are shared
     * with the source.
     */
    public Device(Active aBase) {
        super(aBase);
        Device device = (Device) aBase;
        setAttrs(device.getAttrs());
        // deviceId is filled from the source's dataId here, not from its deviceId field.
        setDeviceId(device.dataId);
        setDataId(device.dataId);
        setDeviceMac(device.getDeviceMac());
        setZigbeeTypeEnum(device.getZigbeeTypeEnum());
        setDeviceType(device.getDeviceType());
        setEndpointIndex(device.getEndpointIndex());
        setRoomId(device.getRoomId());
        setDeviceParentRoomName(device.getDeviceParentRoomName());
        setRoomName(device.getRoomName());

        this.typeIconUrlAbs = device.typeIconUrlAbs;
        this.typeBlackIconUrlAbs = device.typeBlackIconUrlAbs;

        setDataTypeEnum(device.dataTypeEnum);
        // Reads the raw field, not the getter, so an attribute-derived "yes" or "no" in the source
        // is not frozen into the copy. The copy still computes it from the shared attrs.
        setIfSceneConvertedEnum(device.ifSceneConvertedEnum);
        setBindSceneId(device.bindSceneId);

        this.deviceTypeId = device.deviceTypeId;
        this.deviceBindInfoVoList = device.deviceBindInfoVoList;
        this.knobeBindEndpoint = device.knobeBindEndpoint;
        this.ifDeviceSlotBind = device.ifDeviceSlotBind;
        setIfLogicGroupEnum(device.ifLogicGroupEnum);

        this.endponitTypeCode = device.endponitTypeCode;
    }

    /**
     * Shallow copy: the attrs list, deviceBindInfoVoList, functionList and nested beans are the
     * same objects as in baseDevice. updateAttrs, setSwitchOn or list edits on either Device
     * therefore show in both.
     */
    public Device(Device baseDevice) {
        super(baseDevice);
        setName(baseDevice.getName());
        setDeviceMac(baseDevice.deviceMac);
        setId(baseDevice.getId());
        setAttrs(baseDevice.attrs);
        setDataTypeEnum(baseDevice.dataTypeEnum);
        setStatus(baseDevice.getStatus());
        setZigbeeTypeEnum(baseDevice.zigbeeTypeEnum);
        setDeviceType(baseDevice.deviceType);
        setControllerParentRoomId(baseDevice.controllerParentRoomId);
        setControllerParentRoomName(baseDevice.controllerParentRoomName);
        setBelongSmartCount(baseDevice.belongSmartCount);
        setDeviceParentRoomId(baseDevice.deviceParentRoomId);
        setDeviceParentRoomName(baseDevice.deviceParentRoomName);
        setModelType(baseDevice.modelType);
        setMacAddress(baseDevice.macAddress);
        setGatewayMacAddress(baseDevice.gatewayMacAddress);
        setSerialNumber(baseDevice.serialNumber);
        setFirmwareVersion(baseDevice.firmwareVersion);
        setDataId(baseDevice.dataId);

        setDeviceId(baseDevice.deviceId);
        setEndpointIndex(baseDevice.endpointIndex);
        setRoomId(baseDevice.roomId);

        this.typeIconUrlAbs = baseDevice.typeIconUrlAbs;
        setIfSceneConvertedEnum(baseDevice.ifSceneConvertedEnum);
        setBindSceneId(baseDevice.bindSceneId);
        setBindSceneName(baseDevice.bindSceneName);
        setIfLogicGroupEnum(baseDevice.ifLogicGroupEnum);

        this.deviceTypeId = baseDevice.deviceTypeId;
        this.deviceBindInfoVoList = baseDevice.deviceBindInfoVoList;
        this.knobeBindEndpoint = baseDevice.knobeBindEndpoint;
        this.ifDeviceSlotBind = baseDevice.ifDeviceSlotBind;
        this.isOpenStatus = baseDevice.isOpenStatus;
        this.softVersionLatest = baseDevice.softVersionLatest;
        this.versionDesc = baseDevice.versionDesc;
        this.upgradeType = baseDevice.upgradeType;
        this.softVersion = baseDevice.softVersion;
        this.airConditioning = baseDevice.airConditioning;
        this.deviceAttributeValueVoList = baseDevice.deviceAttributeValueVoList;
        this.endponitTypeCode = baseDevice.endponitTypeCode;
        this.gatewayId = baseDevice.gatewayId;
        this.gwTypeCode = baseDevice.gwTypeCode;
        this.groupTemplateId = baseDevice.groupTemplateId;
        this.bindUdid = baseDevice.bindUdid;
        this.functionList = baseDevice.functionList;
        this.typeBlackIconUrlAbs = baseDevice.typeBlackIconUrlAbs;
    }


    /**
     * Maps the wire fields one to one, apart from a few derived ones: the id joined from mac and
     * endpoint, the status converted from its string form, and the deviceType chosen from the
     * zigbee type name.
     */
    public Device(DeviceResponse deviceResponse) {
        setName(deviceResponse.deviceName);
        setDeviceMac(deviceResponse.deviceMac);
        // A null mac or endpoint still produces a string here, for example "null_0", because
        // string concatenation does not throw on null.
        setId(deviceResponse.deviceMac + "_" + deviceResponse.endpointIndex);
        setAttrs(deviceResponse.attrs);
        setDataTypeEnum(deviceResponse.dataTypeEnum);
        setStatus(statusStr2Int(deviceResponse.deviceStateEnum));
        setZigbeeTypeEnum(deviceResponse.zigbeeTypeEnum);
        // The literal-first equals is null-safe. A null or unknown zigbeeTypeEnum gives 4, and
        // only "OnOffSwitch" or "RelayOnOff" give 0. Example: "RelayOnOff" gives 0, while
        // "relayonoff" gives 4 because the match is case-sensitive.
        setDeviceType("OnOffSwitch".equals(deviceResponse.zigbeeTypeEnum) || "RelayOnOff".equals(deviceResponse.zigbeeTypeEnum) ? 0 : 4);
        setControllerParentRoomId(deviceResponse.physicalRoomId);
        setControllerParentRoomName(deviceResponse.goalDeviceRoomName);
        setBelongSmartCount(deviceResponse.ownedCount);
        setDeviceParentRoomId(deviceResponse.goalDeviceRoomId);
        setDeviceParentRoomName(deviceResponse.goalDeviceRoomName);
        setModelType(deviceResponse.deviceTypeCode);
        setMacAddress(deviceResponse.deviceMac);
        setGatewayMacAddress(deviceResponse.parentMac);
        setSerialNumber(deviceResponse.snCode);
        setFirmwareVersion(deviceResponse.firmwarVersion);
        // The response's own deviceId is kept only in deviceIdCopy; deviceId and dataId both take
        // the response's dataId.
        this.deviceIdCopy = deviceResponse.deviceId;
        setDeviceId(deviceResponse.dataId);
        setDataId(deviceResponse.dataId);
        setEndpointIndex(deviceResponse.endpointIndex);
        // roomId and deviceParentRoomId both come from goalDeviceRoomId, so they start equal on
        // this path.
        setRoomId(deviceResponse.goalDeviceRoomId);
        setActive(deviceResponse.ifMostUsed);
        setStatecIconUrl(deviceResponse.statecIconUrlAbs);

        this.typeIconUrlAbs = deviceResponse.typeIconUrlAbs;
        // Without a doorLock object, ifAdmin keeps its default of false.
        if (deviceResponse.doorLock != null) {
            setIfAdmin(deviceResponse.doorLock.ifAdmin);
        }
        setIfSceneConvertedEnum(deviceResponse.ifSceneConvertedEnum);
        setBindSceneId(deviceResponse.bindSceneId);
        setBindSceneName(deviceResponse.bindSceneName);
        setBindSceneIfBroken(deviceResponse.bindSceneIfBroken);
        setBindSceneIfDelete(deviceResponse.bindSceneIfDelete);
        this.firmwarVersionLatest = deviceResponse.firmwarVersionLatest;
        this.hasNewVersion = deviceResponse.hasNewVersion;
        this.ifUpgradeAble = deviceResponse.ifUpgradeAble;
        setIfLogicGroupEnum(deviceResponse.ifLogicGroupEnum);
        setZigbeeAbility(deviceResponse.zigbeeAbility);
        setIfGroupAble(deviceResponse.ifGroupAble);
        this.deviceTypeId = deviceResponse.deviceTypeId;
        this.deviceBindInfoVoList = deviceResponse.deviceBindInfoVoList;
        this.knobeBindEndpoint = deviceResponse.knobeBindEndpoint;
        this.ifDeviceSlotBind = deviceResponse.ifDeviceSlotBind;
        setIfLogicGroupEnum(deviceResponse.ifLogicGroupEnum);
        setCommunicateMode(deviceResponse.communicateMode);

        this.softVersionLatest = deviceResponse.softVersionLatest;
        this.versionDesc = deviceResponse.versionDesc;
        this.upgradeType = deviceResponse.upgradeType;
        this.softVersion = deviceResponse.softVersion;
        this.airConditioning = deviceResponse.airConditioning;
        this.deviceAttributeValueVoList = deviceResponse.deviceAttributeValueVoList;
        this.endponitTypeCode = deviceResponse.endponitTypeCode;

        this.wifiName = deviceResponse.wifiName;

        this.isOTA2 = deviceResponse.isOTA2;
        this.versionNewAppVo = deviceResponse.versionNewAppVo;
        this.typeCode = deviceResponse.typeCode;
        this.productName = deviceResponse.productName;
        this.physicalRoomName = deviceResponse.physicalRoomName;
        this.ifPartRoomEnum = deviceResponse.ifPartRoomEnum;
        this.gatewayId = deviceResponse.gatewayId;
        this.gwTypeCode = deviceResponse.gwTypeCode;
        this.groupTemplateId = deviceResponse.groupTemplateId;
        this.bindUdid = deviceResponse.bindUdid;
        this.functionList = deviceResponse.functionList;
        this.typeBlackIconUrlAbs = deviceResponse.typeBlackIconUrlAbs;
    }

    /**
     * Unlike the DeviceResponse path, the id, type, status and deviceType come from the response
     * as they are, with no conversion.
     */
    public Device(ActiveResponse response) {
        setOperateTimes(response.operatTimes);
        setName(response.name);
        setDeviceMac(response.deviceMac);
        setId(response.id);
        setType(response.type);
        setAttrs(response.attrs);
        setStatus(response.status);
        setZigbeeTypeEnum(response.zigbeeTypeEnum);
        setDeviceType(response.deviceType);
        setEndpointIndex(response.endpointIndex);
        setDeviceParentRoomName(response.roomName);
        setDataTypeEnum(response.dataTypeEnum);
        setDeviceId(response.dataId);
        setDataId(response.dataId);
        this.typeIconUrlAbs = response.typeIconUrlAbs;
        setIfSceneConvertedEnum(response.ifSceneConvertedEnum);
        setBindSceneId(response.bindSceneId);
        setBindSceneName(response.bindSceneName);
        this.typeBlackIconUrlAbs = response.typeBlackIconUrlAbs;

        this.deviceTypeId = response.deviceTypeId;
        this.deviceBindInfoVoList = response.deviceBindInfoVoList;
        this.knobeBindEndpoint = response.knobeBindEndpoint;
        this.ifDeviceSlotBind = response.ifDeviceSlotBind;
        setIfLogicGroupEnum(response.ifLogicGroupEnum);

        // The room id is narrowed to int before both setters. So roomId, although a long field,
        // only ever receives an int-range value from this constructor.
        setDeviceParentRoomId((int) response.roomId);
        setRoomId((int) response.roomId);


        this.endponitTypeCode = response.endponitTypeCode;

        this.wifiName = response.wifiName;
        this.typeBlackIconUrlAbs = response.typeBlackIconUrlAbs;
    }

    /**
     * Fills only names, ids, icons and room names. attrs stays null, so the attribute helpers
     * return their defaults, and status is not set here.
     */
    public Device(EditCommonResponse response) {
        setName(response.name);
        setDataId(response.dataId);
        setDeviceId(response.dataId);
        setDataTypeEnum(response.dataTypeEnum);

        // The single iconUrlAbs from the response fills both typeIconUrlAbs and statecIconUrl.
        this.typeIconUrlAbs = response.iconUrlAbs;
        this.typeBlackIconUrlAbs = response.typeBlackIconUrlAbs;

        setStatecIconUrl(response.iconUrlAbs);
        // The one roomName from the response fills all three room-name fields.
        setDeviceParentRoomName(response.roomName);
        setControllerParentRoomName(response.roomName);
        setRoomName(response.roomName);
    }

    public Device(String roomName, String name) {
        this.roomName = roomName;
        setName(name);
    }


    /**
     * Integer division truncates toward zero. For example, "235" gives "23" and "-5" gives "0".
     * The first match ends the scan, and a missing or unparsable value leaves the initial "0",
     * because the assignment never happens when parseInt throws.
     */
    public String getTemperatureValue() {
        String temperature = "0";
        try {
            if (getAttrs() == null || getAttrs().isEmpty()) {
                return temperature;
            }
            for (Attribute attribute : getAttrs()) {
                if (attribute.getAttrHex() == 33619986L) {
                    temperature = String.valueOf(Integer.parseInt(attribute.getAttrValue()) / 10);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temperature;
    }


    /**
     * Float division keeps one decimal place. For example, "235" gives "23.5" and "230" gives
     * "23.0". Returns null when the list or the attribute is missing, or when the value cannot be
     * parsed; the null or parse exception is caught.
     */
    public String getIndoorTemperature() {
        String indoorTemperature = null;

        try {
            if (getAttrs() == null || getAttrs().isEmpty()) {
                return indoorTemperature;
            }
            for (Attribute attribute : getAttrs()) {
                if (attribute.getAttrHex() == 33619968L) {
                    indoorTemperature = String.valueOf(Float.parseFloat(attribute.getAttrValue()) / 10);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return indoorTemperature;
    }

    /**
     * Returns the stored value unchanged, which can be null if the matching Attribute holds null,
     * and "" when nothing matches.
     */
    public String getDeviceModeValue() {
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return "";
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 4229955584L) {
                return attribute.getAttrValue();
            }
        }
        return "";
    }

    public String getDeviceCountdownValue() {
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return "";
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 4228907011L) {
                return attribute.getAttrValue();
            }
        }
        return "";
    }

    /**
     * 用传入设备的属性值更新本设备同名属性，本设备没有的属性则追加
     */
    public void updateAttrs(Device device) {
        // A null source, or a source without a list, returns before anything is copied, status
        // included. Otherwise status is taken first, and then each source attribute is merged by
        // attrHex.
        if (device == null || device.getAttrs() == null) {
            return;
        }
        setStatus(device.getStatus());
        for (int i = 0; i < device.getAttrs().size(); i++) {
            Attribute newAttribute = device.getAttrs().get(i);
            // When this device has no list, every source attribute is skipped and no list is
            // created, so only the status changes.
            if (getAttrs() == null) {
                continue;
            }
            boolean found = false;
            for (Attribute attribute : getAttrs()) {
                if (newAttribute.getAttrHex() == attribute.getAttrHex()) {
                    // Copies the value into the existing Attribute object rather than replacing
                    // it, so Devices that share this object see the new value.
                    attribute.setAttrValue(newAttribute.getAttrValue());
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Appends the source's own Attribute object, so from then on both lists hold it.
                // Example: this device has {A:"0"} and the source has {A:"1", B:"5"}; afterwards
                // this device has {A:"1", B:"5"}, and its B is the source's B object. If the
                // source repeats a hex, the later entry overwrites the earlier one, which has
                // already been added.
                getAttrs().add(newAttribute);
            }
        }
    }

    /**
     * The source must be non-null, or the first line throws NullPointerException. attrs is
     * replaced by the source's list before updateAttrs runs, so the merge walks the list against
     * itself: each entry finds itself or an earlier entry with the same hex, and nothing is added.
     * dataId, the scene-binding fields and most public fields keep their old values. Returns this
     * so the call can be chained.
     */
    public Device updateDevice(Device device) {
        setName(device.getName());
        setDeviceMac(device.deviceMac);
        setId(device.getId());
        setAttrs(device.attrs);
        setStatus(device.getStatus());
        setZigbeeTypeEnum(device.zigbeeTypeEnum);
        setDeviceType(device.deviceType);
        setControllerParentRoomId(device.controllerParentRoomId);
        setControllerParentRoomName(device.controllerParentRoomName);
        setBelongSmartCount(device.belongSmartCount);
        setDeviceParentRoomId(device.deviceParentRoomId);
        setDeviceParentRoomName(device.deviceParentRoomName);
        setModelType(device.modelType);
        setMacAddress(device.macAddress);
        setGatewayMacAddress(device.gatewayMacAddress);
        setSerialNumber(device.serialNumber);
        setFirmwareVersion(device.firmwareVersion);
        setDeviceId(device.deviceId);
        setEndpointIndex(device.endpointIndex);
        setRoomId(device.roomId);
        this.typeIconUrlAbs = device.typeIconUrlAbs;
        this.typeBlackIconUrlAbs = device.typeBlackIconUrlAbs;
        updateAttrs(device);
        setDataTypeEnum(device.dataTypeEnum);
        return this;
    }

    /**
     * Lists the private fields plus typeIconUrlAbs, but not the other public fields or the name,
     * id and status held by Active. The attrs element text depends on Attribute.toString.
     */
    @Override
    public String toString() {
        return "Device{deviceId='" + deviceId + "', deviceMac='" + deviceMac + "', endpointIndex=" + endpointIndex
                + ", zigbeeTypeEnum='" + zigbeeTypeEnum + "', deviceType=" + deviceType + ", attrs=" + attrs
                + ", roomId=" + roomId + ", roomName='" + roomName + "', controllerParentRoomId="
                + controllerParentRoomId + ", controllerParentRoomName='" + controllerParentRoomName
                + "', belongSmartCount=" + belongSmartCount + ", deviceParentRoomId=" + deviceParentRoomId
                + ", deviceParentRoomName='" + deviceParentRoomName + "', modelType='" + modelType + "', macAddress='"
                + macAddress + "', gatewayMacAddress='" + gatewayMacAddress + "', serialNumber='" + serialNumber
                + "', firmwareVersion='" + firmwareVersion + "', isActive=" + isActive + ", statecIconUrl='"
                + statecIconUrl + "', ifAdmin=" + ifAdmin + ", typeIconUrlAbs='" + typeIconUrlAbs + "', fromMqttUpdate="
                + fromMqttUpdate + ", dataTypeEnum='" + dataTypeEnum + "', dataId='" + dataId
                + "', ifSceneConvertedEnum='" + ifSceneConvertedEnum + "', bindSceneId='" + bindSceneId
                + "', bindSceneIfBroken=" + bindSceneIfBroken + ", bindSceneIfDelete=" + bindSceneIfDelete
                + ", bindSceneName='" + bindSceneName + "'}";
    }

    /**
     * Only the exact string "1" counts as enabled; a missing clock or an empty or other value
     * gives false.
     */
    public boolean isNotDisturb() {
        P3Clock clock = this.deviceAttributeValueVoList;
        return clock != null
                && !TextUtils.isEmpty(clock.effect_light_dnd_mode_if_enable)
                && clock.effect_light_dnd_mode_if_enable.equals("1");
    }

    /**
     * The stored value is minutes since midnight, split into hours and minutes. For example,
     * "1350" gives hour 22 and minute 30, and "1500" gives hour 25, which wraps to 1. A
     * non-numeric value throws NumberFormatException, which is not caught here.
     */
    public String getNotDisturbStartTime() {
        P3Clock clock = this.deviceAttributeValueVoList;
        if (clock == null || TextUtils.isEmpty(clock.effect_light_dnd_mode_start_time_minutes)) {
            return "9:00";
        }
        int hour = Integer.parseInt(clock.effect_light_dnd_mode_start_time_minutes) / 60;
        int minute = Integer.parseInt(clock.effect_light_dnd_mode_start_time_minutes) % 60;
        return DateUtil.month2Str(hour % 24) + ":" + DateUtil.month2Str(minute);
    }

    /**
     * The fallback "540" is 9 × 60 minutes, the same moment as the "9:00" text that
     * getNotDisturbStartTime uses as its default.
     */
    public String getNotDisturbStartTimeMinute() {
        P3Clock clock = this.deviceAttributeValueVoList;
        if (clock == null || TextUtils.isEmpty(clock.effect_light_dnd_mode_start_time_minutes)) {
            return "540";
        }
        return clock.effect_light_dnd_mode_start_time_minutes;
    }

    /**
     * Same split as the start time, except that counts of 1440 minutes or more are marked as the
     * following day. For example, "1980" gives hour 33 and minute 0, which takes the prefixed
     * branch with hour 9. A non-numeric value throws NumberFormatException.
     */
    public String getNotDisturbEndTime() {
        P3Clock clock = this.deviceAttributeValueVoList;
        if (clock == null || TextUtils.isEmpty(clock.effect_light_dnd_mode_end_time_minutes)) {
            return "次日9:00";
        }
        int hour = Integer.parseInt(clock.effect_light_dnd_mode_end_time_minutes) / 60;
        int minute = Integer.parseInt(clock.effect_light_dnd_mode_end_time_minutes) % 60;
        // 超过一天的分钟数表示次日
        if (hour >= 24) {
            return "次日" + DateUtil.month2Str(hour % 24) + ":" + DateUtil.month2Str(minute);
        }
        return DateUtil.month2Str(hour % 24) + ":" + DateUtil.month2Str(minute);
    }

    /**
     * The fallback "1980" is 33 × 60 minutes, which getNotDisturbEndTime renders as the next-day
     * 9:00 form, matching its own text default.
     */
    public String getNotDisturbEndTimeMinute() {
        P3Clock clock = this.deviceAttributeValueVoList;
        if (clock == null || TextUtils.isEmpty(clock.effect_light_dnd_mode_end_time_minutes)) {
            return "1980";
        }
        return clock.effect_light_dnd_mode_end_time_minutes;
    }

    /**
     * Only mode "1" selects the darker label; a missing clock, an empty value or any other value
     * falls back to the close label.
     */
    public String getNotDisturbMode(Context context) {
        P3Clock clock = this.deviceAttributeValueVoList;
        if (clock != null
                && !TextUtils.isEmpty(clock.effect_light_dnd_mode_type)
                && clock.effect_light_dnd_mode_type.equals("1")) {
            return context.getString(R.string.not_disturb_mode_darker);
        }
        return context.getString(R.string.not_disturb_mode_close);
    }

    /**
     * Returns null when there is no clock or no Gson. The anonymous TypeToken subclass keeps the
     * ArrayList<MachineMode> element type at runtime, which a plain class literal would lose to
     * erasure. A null JSON string makes Gson return null, and malformed JSON throws
     * JsonSyntaxException out of this method.
     */
    public List<MachineMode> getMachineModeList(Gson gson) {
        if (deviceAttributeValueVoList == null || gson == null) {
            return null;
        }
        Type type = new TypeToken<ArrayList<MachineMode>>() {}.getType();
        return gson.fromJson(deviceAttributeValueVoList.controller_powerdriven_mode_list, type);
    }

    /**
     * Returns the raw level string for attrHex 54723266004, or "" when the list or the entry is
     * missing.
     */
    public String getSoundControl() {
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return "";
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 54723266004L) {
                return attribute.getAttrValue();
            }
        }
        return "";
    }

    /**
     * Same lookup as getSoundControl, but turned into a label through levelDesc; a missing list or
     * entry gives the off label.
     */
    public String getSoundControlDesc() {
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return "关闭";
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 54723266004L) {
                return levelDesc(attribute.getAttrValue());
            }
        }
        return "关闭";
    }

    /**
     * Raw level string for attrHex 54723266005, with "" as the fallback.
     */
    public String getLamplightControl() {
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return "";
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 54723266005L) {
                return attribute.getAttrValue();
            }
        }
        return "";
    }

    /**
     * Label form of getLamplightControl; it shares the levelDesc mapping and the off-label
     * fallback.
     */
    public String getLamplightControlDesc() {
        if (getAttrs() == null || getAttrs().isEmpty()) {
            return "关闭";
        }
        for (Attribute attribute : getAttrs()) {
            if (attribute.getAttrHex() == 54723266005L) {
                return levelDesc(attribute.getAttrValue());
            }
        }
        return "关闭";
    }

    /**
     * 档位值 1/2/3 对应 低/中/高，其余为关闭
     */
    private static String levelDesc(String attrValue) {
        // This check has to come before the switch, because switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(attrValue)) {
            return "关闭";
        }
        // Matching is exact, so " 1" or "01" fall through to the off label.
        switch (attrValue) {
            case "1":
                return "低";
            case "2":
                return "中";
            case "3":
                return "高";
            default:
                return "关闭";
        }
    }

    public String getAlarmDuration() {
        return null;
    }

}
