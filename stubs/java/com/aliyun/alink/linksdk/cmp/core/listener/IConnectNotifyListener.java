/*
 * Stand-in for the Aliyun LinkKit SDK's IConnectNotifyListener (see LinkKit): receives the
 * messages of subscribed topics and the channel's state changes.
 */
package com.aliyun.alink.linksdk.cmp.core.listener;

import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;

public interface IConnectNotifyListener {
    void onNotify(String connectId, String topic, AMessage aMessage);

    boolean shouldHandle(String connectId, String topic);

    void onConnectStateChange(String connectId, ConnectState connectState);
}
