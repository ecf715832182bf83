/*
 * Declares an abstract write callback whose success hook reports total and current counts with the
 * bytes just written, and whose failure hook carries a BleException.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback extends BleBaseCallback {
    // 写操作成功
    public abstract void onWriteSuccess(int total, int current, byte[] justWrite);
    // 写操作失败
    public abstract void onWriteFailure(BleException exception);
}
