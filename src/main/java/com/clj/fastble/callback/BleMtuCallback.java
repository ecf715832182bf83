/*
 * Declares an abstract callback for an MTU request, reporting either a BleException failure or the
 * new MTU.
 */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleMtuCallback extends BleBaseCallback {
    public abstract void onSetMTUFailure(BleException exception);
    public abstract void onMtuChanged(int mtu);
}
