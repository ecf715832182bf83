/*
 * BLE state while scanning. Its one override handles a discovered broadcast by switching to
 * SCANNED_STATE, stopping the scan and verifying the device.
 */
package com.fenlevex.winhome.device.state;

import com.fenlevex.winhome.bluetooth.BluetoothManager;
import com.fenlevex.winhome.device.DeviceManager;

public class ScanningState extends State{
    private final String TAG= ScanningState.class.getSimpleName();
    private BluetoothManager mBluetoothManager;

    public ScanningState(BluetoothManager bluetoothManager){
        this.mBluetoothManager= bluetoothManager;
    }

    @Override
    public void discoveredBroadcast(String originBroadcast) {
        super.discoveredBroadcast(originBroadcast);
        mBluetoothManager.setCurrentState(DeviceManager.SCANNED_STATE);
        mBluetoothManager.stopBleScan();
        // The raw broadcast string goes to verifyDevice, the same method ScannedState.verify calls
        // with a MAC address.
        mBluetoothManager.verifyDevice(originBroadcast);
    }
}
