/*
 * Per-user notification settings: push and warning switches as strings, plus per-type receive
 * flags in a MsgTypeEnableEnumMap.
 */
package com.fenlevex.winhome.data.model;

public class MessageConfigBean {
    public Integer id; //	通知设置id
    public String ifEnableNotifyEnum; //是否允许推送通知
    public String ifEnableWarnEnum; //是否允许告警
    public MsgTypeEnableEnumMap msgTypeEnableEnumMap;//消息接收类型设置

    public Integer notifyUserId;//通知设置用户id
}
