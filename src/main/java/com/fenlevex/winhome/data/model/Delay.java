/*
 * A pause step kept among a scene's Execute items, holding one long duration.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 场景动作之间的延时，仅在编辑时存在于Execute数组中
 */
public class Delay extends Execute implements Serializable {

    /**
     * 延时时间(毫秒)
     */
    private long delaySeconds;

    /**
     * The no-argument constructor leaves the duration at 0 until setDelaySeconds is called.
     */
    public Delay() {
    }

    public Delay(long delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    public long getDelaySeconds() {
        return delaySeconds;
    }

    public void setDelaySeconds(long delaySeconds) {
        this.delaySeconds = delaySeconds;
    }
}
