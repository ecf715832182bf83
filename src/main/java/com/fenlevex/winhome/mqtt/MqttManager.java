package com.fenlevex.winhome.mqtt;

import android.content.Context;

import com.aliyun.alink.dm.api.DeviceInfo;
import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linkkit.api.LinkKitInitParams;

/**
 * The device-status channel: the user's MQTT identity (product key, device name and secret that
 * sign-in stores) opens the LinkKit connection. Pushes arrive at the listener registered with
 * LinkKit.registerOnPushListener (DeviceManagerImpl), which hands them on to the screens.
 */
public class MqttManager {

    /**
     * Connects the channel; the callback gets onInitDone once it is up, or onError. productSecret
     * (for registering a device without a secret) is not needed: the triple holds the secret.
     */
    public static void init(Context context, String productKey, String deviceName, String deviceSecret,
                            String productSecret, IMqttCallback callback) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = productKey;
        deviceInfo.deviceName = deviceName;
        deviceInfo.deviceSecret = deviceSecret;

        LinkKitInitParams params = new LinkKitInitParams();
        params.deviceInfo = deviceInfo;

        LinkKit.getInstance().init(context, params, callback);
    }

    /**
     * Closes the channel.
     */
    public static void deInit() {
        LinkKit.getInstance().deinit();
    }
}
