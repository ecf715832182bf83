/*
 * Declares an abstract notification callback with success and failure hooks for enabling
 * notifications, and a hook that receives each data array pushed afterwards.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback extends BleBaseCallback {
    // 打开通知操作成功
    public abstract void onNotifySuccess();
    // 打开通知操作失败
    public abstract void onNotifyFailure(BleException exception);
    // 打开通知后，设备返回的数据
    public abstract void onCharacteristicChanged(byte[] data);
}
