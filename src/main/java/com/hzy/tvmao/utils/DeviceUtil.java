package com.hzy.tvmao.utils;

import android.provider.Settings;

import com.hzy.tvmao.KookongSDK;

public class DeviceUtil {

    /**
     * The Android id of this device, which identifies it to the code-library server.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(KookongSDK.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
