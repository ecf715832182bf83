/*
 * Receives binding progress: whether each provisioning reply succeeded, each discovered device
 * with its module type, errors, and the only-update-Wi-Fi flag.
 */
package com.fenlevex.winhome.product;

import com.clj.fastble.data.BleDevice;

public interface IBleMessageListener {
    void onWorkModeReply(boolean success);

    void onWifiInfoReply(boolean success);

    void onFamilyInfoReply(boolean success);

    void onDeviceDiscovered(BleDevice bleDevice, boolean isG2Ble);

    void onError(String code, String message);

    void onOnlyUpdateWifi(boolean onlyUpdateWifi);
}
