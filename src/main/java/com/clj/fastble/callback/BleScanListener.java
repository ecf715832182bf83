package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

/**
 * <p>描述：base listener of scan callbacks
 */
public interface BleScanListener {
    // onScanStarted when scan start
    public void onScanStarted(boolean success);

    /**
     * Called for each device reported while the scan is running.
     */
    void onScanning(BleDevice bleDevice);
}
