/*
 * Carries the parameters of an event message: notice and version fields, family membership
 * changes, light color, audio or video attachments and smart-device references. Every field is a
 * String with a plain getter and setter, even fields that hold numbers such as appVersionCode or
 * seconds, so readers compare or parse them as text. toString renders all fields, in declaration
 * order, as one JSON-shaped string.
 */
package com.fenlevex.winhome.data.model;

public class EventParam {

    /**
     * Codes such as 001 or 002 are kept as strings, so their leading zeros survive.
     */
    private String msgLevelEnum;//近端app公告详情,DICT(080125  001可用 002不可用)
    private String busiMsgTypeEnum;//主钛机消息(资产变更和版本更新)功能分类(080132  APP_GATE_VERSION_UPDATE/APP_INFO/OPEN_DOOR_LOG/CHANGE_FAMILY/GATE_FIRMWARE_UPDATE/DEVICE_FIRMWARE_UPDATE/FAMILY_INFO/GATE_DRIVER_UPDATE)
    /**
     * appVersion holds a dotted version and appVersionCode a number, both as text. Compare codes
     * by parsing them, because string order puts "10" before "5".
     */
    private String appVersion;//近端app公告详情,1.0.0
    private String appVersionCode;//近端app公告详情,5
    /**
     * The code from 1 to 3 is kept as text, and nothing here checks the range.
     */
    private String msgType;//主钛机消息  1主动 2推送 3扫一扫
    private String busiType;//主钛机消息(资产变更和版本更新)
    private String updateAppVersion;//主钛机消息(资产变更和版本更新),版本号
    private String familyId;//主钛机消息(资产变更和版本更新)
    private String familyName;//主钛机消息(资产变更和版本更新)
    private String inviterUserId;//主钛机消息(资产变更和版本更新)
    /**
     * Three-digit state codes stay as strings, so compare them with equals, not numerically.
     */
    private String processStateEnum;//家庭信息修改状态(全量)016:(001系统发起/002请求已拒绝/003已通过/004待审核/005已退出/006退出申请被拒绝/007申请加入/008邀请加入/009无权限通知/010资产辖权信息)
    private String productId;//主钛机消息(资产变更和版本更新),产品id
    private String url;//主钛机消息(资产变更和版本更新),链接
    /**
     * Kept as one comma-separated string; splitting it into channels is left to whoever reads this
     * object.
     */
    private String color;//灯色,255,255,255
    private String seconds;//灯描述,10秒
    private String attachmentTypeEnum;//音视频
    /**
     * Path or URL text for the attachment; its kind is given by attachmentTypeEnum.
     */
    private String attachmentPath;//音视频url, ’音视频信息’
    /**
     * toString writes this field under the key deviceId, not dataId.
     */
    private String dataId;//智能设备信息
    private String dataTypeEnum;//智能设备信息:  '001 智能设备 002 网关 003 场景 004 用户数据 007 子mac,不用'
    /**
     * Stored as a plain string; no MAC format is checked.
     */
    private String deviceMac;//智能设备信息,子网关mac
    private String appMsgId;// "主钛机消息(资产变更和版本更新)"的id
    private String endpointId;// 设置endpoint 对应alexa的响应endpoint id (一般用于单点类型的推送消息)

    /**
     * The accessors do no conversion or validation; each returns or stores the field as given,
     * null included.
     */
    public String getMsgLevelEnum() {
        return msgLevelEnum;
    }

    public void setMsgLevelEnum(String msgLevelEnum) {
        this.msgLevelEnum = msgLevelEnum;
    }

    public String getBusiMsgTypeEnum() {
        return busiMsgTypeEnum;
    }

    public void setBusiMsgTypeEnum(String busiMsgTypeEnum) {
        this.busiMsgTypeEnum = busiMsgTypeEnum;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public String getUpdateAppVersion() {
        return updateAppVersion;
    }

    public void setUpdateAppVersion(String updateAppVersion) {
        this.updateAppVersion = updateAppVersion;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public void setInviterUserId(String inviterUserId) {
        this.inviterUserId = inviterUserId;
    }

    public String getProcessStateEnum() {
        return processStateEnum;
    }

    public void setProcessStateEnum(String processStateEnum) {
        this.processStateEnum = processStateEnum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getAttachmentTypeEnum() {
        return attachmentTypeEnum;
    }

    public void setAttachmentTypeEnum(String attachmentTypeEnum) {
        this.attachmentTypeEnum = attachmentTypeEnum;
    }

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataTypeEnum() {
        return dataTypeEnum;
    }

    public void setDataTypeEnum(String dataTypeEnum) {
        this.dataTypeEnum = dataTypeEnum;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getAppMsgId() {
        return appMsgId;
    }

    public void setAppMsgId(String appMsgId) {
        this.appMsgId = appMsgId;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    /**
     * Values expected in attachmentTypeEnum, although that field accepts any string.
     */
    public static final String ATTACHMENT_TYPE_ENUM_VIDEO = "video"; // 视频
    public static final String ATTACHMENT_TYPE_ENUM_AUDIO = "audio"; // 音频


    /**
     * Builds JSON-shaped text by concatenation, wrapping every field in double quotes. A null
     * field therefore appears as the string "null" rather than a JSON null, and dataId is written
     * under the key deviceId. For example, with only familyId set to 12, the output begins
     * {"msgLevelEnum":"null" and contains "familyId":"12".
     */
    @Override
    public String toString() {
        return "{" +
                "\"msgLevelEnum\":\"" + msgLevelEnum + "\"" +
                ", \"busiMsgTypeEnum\":\"" + busiMsgTypeEnum + "\"" +
                ", \"appVersion\":\"" + appVersion + "\"" +
                ", \"appVersionCode\":\"" + appVersionCode + "\"" +
                ", \"msgType\":\"" + msgType + "\"" +
                ", \"busiType\":\"" + busiType + "\"" +
                ", \"updateAppVersion\":\"" + updateAppVersion + "\"" +
                ", \"familyId\":\"" + familyId + "\"" +
                ", \"familyName\":\"" + familyName + "\"" +
                ", \"inviterUserId\":\"" + inviterUserId + "\"" +
                ", \"processStateEnum\":\"" + processStateEnum + "\"" +
                ", \"productId\":\"" + productId + "\"" +
                ", \"url\":\"" + url + "\"" +
                ", \"color\":\"" + color + "\"" +
                ", \"seconds\":\"" + seconds + "\"" +
                ", \"attachmentTypeEnum\":\"" + attachmentTypeEnum + "\"" +
                ", \"attachmentPath\":\"" + attachmentPath + "\"" +
                ", \"deviceId\":\"" + dataId + "\"" +
                ", \"dataTypeEnum\":\"" + dataTypeEnum + "\"" +
                ", \"deviceMac\":\"" + deviceMac + "\"" +
                ", \"appMsgId\":\"" + appMsgId + "\"" +
                ", \"endpointId\":\"" + endpointId + "\"" +
                '}';
    }
}
