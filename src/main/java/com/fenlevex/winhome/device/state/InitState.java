package com.fenlevex.winhome.device.state;

import com.fenlevex.winhome.bluetooth.BluetoothManager;

/**
 * The state before any scan and after a disconnect. Overrides nothing, so every action in this
 * state only logs through State.
 */
public class InitState extends State {

    private final String TAG = InitState.class.getSimpleName();
    private BluetoothManager mBluetoothManager;

    public InitState(BluetoothManager bluetoothManager) {
        this.mBluetoothManager = bluetoothManager;
    }
}
