/*
 * Push settings for warnings and notifications, exposed as string flags through getters only.
 */
package com.fenlevex.winhome.network.response;

/**
 * 消息推送设置
 */
public class appMsgConfigResponse {

    /**
     * These are strings, so compare them with equals, not ==.
     */
    private String ifEnableWarnEnum;    //"yes" / "no"
    private String ifEnableNotifyEnum;

    public String getIfEnableWarnEnum() {
        return ifEnableWarnEnum;
    }

    public String getIfEnableNotifyEnum() {
        return ifEnableNotifyEnum;
    }
}
