/*
 * Declares an abstract Bluetooth GATT callback that adds four connection-lifecycle hooks on top of
 * BluetoothGattCallback. A subclass must implement all four: start, failure, success, and
 * disconnect, where disconnect carries a flag telling an active disconnect apart from others.
 */
package com.clj.fastble.callback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public abstract class BleGattCallback extends BluetoothGattCallback {
    // 开始连接
    public abstract void onStartConnect();
    // 连接失败
    public abstract void onConnectFail(BleDevice bleDevice, BleException exception);
    // 连接成功
    public abstract void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status);
    // 连接断开
    public abstract void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status);
}
