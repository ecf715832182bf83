/*
 * Stand-in for the Aliyun LinkKit SDK's IConnectSubscribeListener (see LinkKit).
 */
package com.aliyun.alink.linksdk.cmp.core.listener;

import com.aliyun.alink.linksdk.tools.AError;

public interface IConnectSubscribeListener {
    void onSuccess();

    void onFailure(AError aError);
}
