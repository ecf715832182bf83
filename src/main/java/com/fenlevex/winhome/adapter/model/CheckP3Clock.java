/*
 * Pairs a P3Clock with a resource id and a checked flag for a selectable row; the two-argument
 * constructor leaves p3Clock null.
 */
package com.fenlevex.winhome.adapter.model;

import com.fenlevex.winhome.data.model.P3Clock;

/**
 * @func P3闹钟的包装bean
 */
public class CheckP3Clock {
    public int resid;
    public boolean checkState;
    public P3Clock p3Clock;

    public CheckP3Clock(int resid, boolean checkState) {
        this.resid = resid;
        this.checkState = checkState;
    }

    public CheckP3Clock(int resid, boolean checkState, P3Clock p3Clock) {
        this.resid = resid;
        this.checkState = checkState;
        this.p3Clock = p3Clock;
    }
}
