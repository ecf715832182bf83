/*
 * Base class for one entry of a scene's operation list, holding an id, a delay in milliseconds, an
 * operation type and an icon URL. The OPERATE_TYPE constants are the type values, and subclasses
 * such as EnableAutoSmart set theirs in their constructors.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 场景operate_json元素
 */
public class Execute implements Serializable {
    public static final String OPERATE_TYPE_OPERATE_DEVICE = "deviceAction";
    public static final String OPERATE_TYPE_ENABLE_AUTO = "sceneEnable";
    public static final String OPERATE_TYPE_RUN_AUTO = "sceneExec";
    public static final String OPERATE_TYPE_NOTIFY = "phoneMsg";


    private String primaryId;
    /**
     * Stored as a long count of milliseconds, so 1.5 seconds is 1500. It is 0 when never set.
     */
    private long delayTimeMs; // 延时时间(毫秒)

    // DeviceAction:deviceAction/AutoAction:sceneExec/EnableAutoSmart:sceneEnable/PhoneMsgAction：phoneMsg/EmailAction:emailMsg/SmsAction:smsMsg
    private String operateTypeEnum;

    // 开始执行设备操作 或 自动化 或 禁用启用自动化 或 点滴消息
    private String statecIconUrlAbs;

    public String getOperateTypeEnum() {
        return operateTypeEnum;
    }

    /**
     * Any string is accepted, not only the four constants.
     */
    public void setOperateTypeEnum(String operateTypeEnum) {
        this.operateTypeEnum = operateTypeEnum;
    }

    public String getStatecIconUrlAbs() {
        return statecIconUrlAbs;
    }

    public void setStatecIconUrlAbs(String statecIconUrlAbs) {
        this.statecIconUrlAbs = statecIconUrlAbs;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public long getDelayTimeMs() {
        return delayTimeMs;
    }

    public void setDelayTimeMs(long delayTimeMs) {
        this.delayTimeMs = delayTimeMs;
    }
}
