/*
 * Stand-in for the Aliyun LinkKit SDK's MqttSubscribeRequest (see LinkKit): subscribe to (or, with
 * isSubscribe false, leave) a topic filter; '+' matches one level and '#' the rest.
 */
package com.aliyun.alink.linksdk.cmp.connect.channel;

import com.aliyun.alink.linksdk.cmp.core.base.ARequest;

public class MqttSubscribeRequest extends ARequest {
    public String topic;
    public boolean isSubscribe = true;
}
