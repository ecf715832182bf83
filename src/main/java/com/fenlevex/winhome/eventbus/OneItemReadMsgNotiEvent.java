/*
 * Event carrying one string field, msgLevelEnum, with no behavior.
 */
package com.fenlevex.winhome.eventbus;

public class OneItemReadMsgNotiEvent {
    public String msgLevelEnum;//已读信息消息类型
}
