/*
 * Stand-in for the Aliyun LinkKit SDK's ILinkKitConnectListener (see LinkKit): the outcome of
 * LinkKit.init.
 */
package com.aliyun.alink.linkkit.api;

import com.aliyun.alink.linksdk.tools.AError;

public interface ILinkKitConnectListener {
    void onError(AError aError);

    void onInitDone(Object data);
}
