/*
 * BLE state after a broadcast is found. verify hands the MAC address to
 * BluetoothManager.verifyDevice. connect only moves the manager to CONNECTING_STATE; it opens no
 * link here.
 */
package com.fenlevex.winhome.device.state;

import com.clj.fastble.data.BleDevice;
import com.fenlevex.winhome.bluetooth.BluetoothManager;
import com.fenlevex.winhome.device.DeviceManager;

public class ScannedState extends State{
    private final String TAG= ScannedState.class.getSimpleName();
    private BluetoothManager mBluetoothManager;

    public ScannedState(BluetoothManager bluetoothManager){
        this.mBluetoothManager= bluetoothManager;
    }
    
    @Override
    public void verify(String macAddress) {
        super.verify(macAddress);
        mBluetoothManager.verifyDevice(macAddress);
    }

    @Override
    public void connect(BleDevice bleDevice) {
        super.connect(bleDevice);

        mBluetoothManager.setCurrentState(DeviceManager.CONNECTING_STATE);
    }
}
