/*
 * Holds one notification's type, status flag, title, body text and time, all set by the
 * constructor and public for direct access.
 */
package com.fenlevex.winhome.data.model;

public class NotificationMsg {
    public String msgType;
    public boolean status;
    public String title;
    public String content;
    public long time;

    public NotificationMsg(String msgType, boolean status, String title, String content, long time) {
        this.msgType = msgType;
        this.status = status;
        this.title = title;
        this.content = content;
        this.time = time;
    }
}
