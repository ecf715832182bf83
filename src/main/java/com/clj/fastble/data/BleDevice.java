package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a scan: the platform device and the advertising record it sent.
 */
public class BleDevice {
    private final BluetoothDevice mDevice;
    private final byte[] mScanRecord;

    public BleDevice(BluetoothDevice device, byte[] scanRecord) {
        this.mDevice = device;
        this.mScanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getName() {
        return mDevice != null ? mDevice.getName() : null;
    }

    public String getMac() {
        return mDevice != null ? mDevice.getAddress() : null;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }
}
