/*
 * Scene action of type phoneMsg that carries a notification text; the ActionResponse constructor
 * also copies delayTimeMs.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.ActionResponse;

public class Notify extends Execute{
    private String phoneMsg;         //	String	通知内容


    public Notify(){
        setOperateTypeEnum("phoneMsg");
    }

    public Notify(ActionResponse action) {
        setOperateTypeEnum("phoneMsg");
        setDelayTimeMs(action.delayTimeMs);
        setPhoneMsg(action.phoneMsg);
    }

    public String getPhoneMsg() {
        return phoneMsg;
    }

    public void setPhoneMsg(String phoneMsg) {
        this.phoneMsg = phoneMsg;
    }
}
