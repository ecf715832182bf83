/*
 * Stand-in for the Aliyun LinkKit SDK's MqttPublishRequest (see LinkKit): a message for a topic;
 * the payload is a byte[] or a String (sent as UTF-8).
 */
package com.aliyun.alink.linksdk.cmp.connect.channel;

import com.aliyun.alink.linksdk.cmp.core.base.ARequest;

public class MqttPublishRequest extends ARequest {
    public String topic;
    public Object payloadObj;
    public int qos;
}
