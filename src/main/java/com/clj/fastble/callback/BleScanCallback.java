/*
 * Extends BleScanListener with a required onScanFinished that receives the device list, and an
 * onLeScan hook that does nothing by default.
 */
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * <p>描述：numerous scan callback
 */
public abstract class BleScanCallback implements BleScanListener {
    // onScanFinished
    public abstract void onScanFinished(List<BleDevice> scanResultList);

    public void onLeScan(BleDevice bleDevice) {

    }
}
