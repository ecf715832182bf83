/*
 * BLE state for the connecting phase; it overrides no State method, so every action here only logs
 * through the base defaults.
 */
package com.fenlevex.winhome.device.state;

import com.fenlevex.winhome.bluetooth.BluetoothManager;

public class ConnectingState extends State{

    private final String TAG= ConnectingState.class.getSimpleName();
    private BluetoothManager mBluetoothManager;

    public ConnectingState(BluetoothManager bluetoothManager){
        this.mBluetoothManager= bluetoothManager;
    }
}
