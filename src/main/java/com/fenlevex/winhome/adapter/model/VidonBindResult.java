/*
 * Device id and family id returned from a bind; both start null.
 */
package com.fenlevex.winhome.adapter.model;

/**
 * 绑定时返回的结果bean
 */
public class VidonBindResult {

    public String deviceId;
    public Integer familyId;

}
