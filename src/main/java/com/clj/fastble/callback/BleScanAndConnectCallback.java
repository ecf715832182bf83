package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

/**
 * <p>描述：scan and connect callback
 * 注：the scan stops at the first matching device, which is reported and then connected to with
 * the connection callbacks of this same object.
 */
public abstract class BleScanAndConnectCallback extends BleGattCallback implements BleScanListener {
    // onScanFinished: the first match, or null when none was found
    public abstract void onScanFinished(BleDevice scanResult);

    /**
     * Empty by default; override only to receive each matching device.
     */
    public void onLeScan(BleDevice bleDevice) {

    }
}
