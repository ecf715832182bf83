/*
 * Unread totals split into warning and notification counts; an unset int field stays zero.
 */
package com.fenlevex.winhome.network.response;

/**
 * 未读消息数：告警消息、通知消息
 */
public class AppMsgUnreadCountResponse {

    private int warn;
    private int notify;

    public int getWarn() {
        return warn;
    }

    public int getNotify() {
        return notify;
    }
}
