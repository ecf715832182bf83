/*
 * Stand-in for the Aliyun LinkKit SDK's AMessage (see LinkKit): a message pushed to the app; its
 * data is the MQTT payload as bytes.
 */
package com.aliyun.alink.linksdk.cmp.core.base;

public class AMessage {
    public Object data;

    public AMessage() {
    }

    public AMessage(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
