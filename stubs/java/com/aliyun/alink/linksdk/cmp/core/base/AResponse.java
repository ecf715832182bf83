/*
 * Stand-in for the Aliyun LinkKit SDK's AResponse (see LinkKit): the answer to a request; for a
 * publish, the number of subscriptions it was delivered to.
 */
package com.aliyun.alink.linksdk.cmp.core.base;

public class AResponse {
    public Object data;

    public AResponse(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
