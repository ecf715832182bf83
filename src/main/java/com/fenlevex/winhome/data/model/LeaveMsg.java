/*
 * Holder for one family message board entry: text, optional attachment path, type and length, and
 * who published it and when. It has only fields with matching getters and setters and no logic.
 */
package com.fenlevex.winhome.data.model;

public class LeaveMsg {
    private String attachmentPath;//附件地址
    /**
     * Boxed types let each numeric field, here and below, stay null when a record leaves it out,
     * so callers unboxing them must check for null first.
     */
    private Long attachmentSeconds;//附件大小  单位毫秒
    /**
     * Kept as a raw string rather than a Java enum, so any value the data carries is accepted.
     */
    private String attachmentTypeEnum;//附件类型
    private String deviceId;//设备id
    private Integer familyId;//家庭id
    private Integer id;//留言id
    private String msgContent;//留言内容
    private String publishNickName;//注册用户发布留言时的昵称
    private Long publishTimeMs;//留言发布时间
    private Integer publishUserId;//用户id
    private String publishUserPicPath;//注册用户发布留言时的头像路径

    public String getAttachmentPath() {
        return attachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.attachmentPath = attachmentPath;
    }

    public Long getAttachmentSeconds() {
        return attachmentSeconds;
    }

    public void setAttachmentSeconds(Long attachmentSeconds) {
        this.attachmentSeconds = attachmentSeconds;
    }

    public String getAttachmentTypeEnum() {
        return attachmentTypeEnum;
    }

    public void setAttachmentTypeEnum(String attachmentTypeEnum) {
        this.attachmentTypeEnum = attachmentTypeEnum;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Integer familyId) {
        this.familyId = familyId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getPublishNickName() {
        return publishNickName;
    }

    public void setPublishNickName(String publishNickName) {
        this.publishNickName = publishNickName;
    }

    public Long getPublishTimeMs() {
        return publishTimeMs;
    }

    public void setPublishTimeMs(Long publishTimeMs) {
        this.publishTimeMs = publishTimeMs;
    }

    public Integer getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(Integer publishUserId) {
        this.publishUserId = publishUserId;
    }

    public String getPublishUserPicPath() {
        return publishUserPicPath;
    }

    public void setPublishUserPicPath(String publishUserPicPath) {
        this.publishUserPicPath = publishUserPicPath;
    }
}
