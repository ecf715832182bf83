package com.clj.fastble.callback;

/**
 * Common base of the callbacks for operations on a connected device (write, notify, MTU). The
 * results are delivered on the main thread.
 */
public abstract class BleBaseCallback {
}
