package com.fenlevex.winhome.mqtt;

import com.aliyun.alink.linkkit.api.ILinkKitConnectListener;

/***
 *   mqtt 连接回调
 *
 */
public interface IMqttCallback extends ILinkKitConnectListener {

}
