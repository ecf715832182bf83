/*
 * Base trigger holding its type string; the three static type strings are what
 * SmartListMode.setConditionList compares against to choose Timer, Manual or TriggerableDevice.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 触发器基类
 */

public class Trigger implements Serializable {

    /**
     * Stays null for a bare Trigger until setTriggerTypeEnum is called.
     */
    private String triggerTypeEnum;

    public static String TRIGGER_TYPE_DEVICEATTR = "deviceAttr";
    public static String TRIGGER_TYPE_TIMER = "timer";
    public static String TRIGGER_TYPE_MANUAL = "appOperate";

    public String getTriggerTypeEnum() {
        return triggerTypeEnum;
    }

    public void setTriggerTypeEnum(String triggerTypeEnum) {
        this.triggerTypeEnum = triggerTypeEnum;
    }
}
