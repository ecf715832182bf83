/*
 * Stand-in for the Aliyun LinkKit SDK's LinkKitInitParams (see LinkKit): what init needs, the
 * device triple.
 */
package com.aliyun.alink.linkkit.api;

import com.aliyun.alink.dm.api.DeviceInfo;

public class LinkKitInitParams {
    public DeviceInfo deviceInfo;
}
