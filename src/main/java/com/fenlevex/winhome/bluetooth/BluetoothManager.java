/*
 * Declares the BLE operations the app uses: connection state as integer codes, scanning,
 * connecting, sending raw or framed data, enabling notifications, setting the MTU, and passing
 * device replies to registered listeners. BluetoothManagerImpl is the implementation; it chooses
 * one of two GATT services according to the flag given to enableBleNotify.
 */
package com.fenlevex.winhome.bluetooth;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.fenlevex.winhome.bleprotocol.BleMessage;
import com.fenlevex.winhome.product.IBleMessageListener;

public interface BluetoothManager {
    // 设置当前状态
    void setCurrentState(int state);

    // 获取当前状态
    int getCurrentState();

    // 判断是否支持BLE
    boolean isBleAvailable();

    // 判断BLE是否已打开
    boolean isBleEnabled();

    // 打开BLE
    void enableBle();

    // 开始扫描
    void startBleScan(BleScanCallback callback);

    // 关闭扫描
    void stopBleScan();

    // 校验设备
    void verifyDevice(String ivKey);

    // 连接设备
    void connectDevice(BleDevice device, BleGattCallback callback);

    // 断开连接
    void disconnectDevice(BleDevice device);

    // 发送数据
    void sendMessageG2(BleMessage message);

    //发送数据
    void sendMessage(byte[] data);

    //发送数据, 每包数据间间隔50毫秒
    void sendMessageAddInterval(byte[] data);

    // 使能广播
    void enableBleNotify(BleNotifyCallback callback, boolean isG2Ble);

    // 设置MTU
    void setMtu(int mtu);

    // 添加蓝牙消息监听者
    void addOnBleMessageListener(IBleMessageListener listener);

    /**
     * In BluetoothManagerImpl, this and the three reply methods below loop over the added
     * listeners, skipping null entries, and pass the outcome on.
     */
    void notifyScannedMessage(BleDevice device);

    void notifyWorkModeReply(boolean isSuccess);

    void notifyWifiInfoReply(boolean isSuccess);

    void notifyFamilyInfoReply(boolean isSuccess);
}
