/*
 * BLE state for a connected device: it writes the mode and Wi-Fi info strings to the device as
 * bytes through BluetoothManager, and on disconnect it drops the link and resets the manager to
 * INIT_STATE.
 */
package com.fenlevex.winhome.device.state;

import com.clj.fastble.data.BleDevice;
import com.fenlevex.winhome.bluetooth.BluetoothManager;
import com.fenlevex.winhome.device.DeviceManager;

public class ConnectedState extends State{
    private final String TAG= ConnectedState.class.getSimpleName();
    private BluetoothManager mBluetoothManager;

    public ConnectedState(BluetoothManager bluetoothManager){
        this.mBluetoothManager = bluetoothManager;
    }

    @Override
    public void sendMode(String mode) {
        super.sendMode(mode);
        // getBytes() uses the platform default charset, which is UTF-8 on Android, so non-ASCII
        // text goes out as multi-byte sequences.
        mBluetoothManager.sendMessage(mode.getBytes());
    }

    @Override
    public void sendWifiInfo(String wifiInfo) {
        super.sendWifiInfo(wifiInfo);
        mBluetoothManager.sendMessage(wifiInfo.getBytes());
    }

    @Override
    public void disconnect(BleDevice bleDevice) {
        super.disconnect(bleDevice);
        mBluetoothManager.disconnectDevice(bleDevice);

        mBluetoothManager.setCurrentState(DeviceManager.INIT_STATE);

    }
}
