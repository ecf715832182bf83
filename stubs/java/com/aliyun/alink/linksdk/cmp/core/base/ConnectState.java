/*
 * Stand-in for the Aliyun LinkKit SDK's ConnectState (see LinkKit): the state of the device
 * channel, told to the push listeners.
 */
package com.aliyun.alink.linksdk.cmp.core.base;

public enum ConnectState {
    CONNECTING, CONNECTED, DISCONNECTED, CONNECTFAIL
}
