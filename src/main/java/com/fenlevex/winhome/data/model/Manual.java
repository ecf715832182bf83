/*
 * A Trigger preset to the manual type whenever it is constructed.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 手动触发
 */
public class Manual extends Trigger implements Serializable {

    public Manual() {
        setTriggerTypeEnum(TRIGGER_TYPE_MANUAL);
    }
}
