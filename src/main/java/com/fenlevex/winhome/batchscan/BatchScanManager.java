/*
 * Empty interface that BatchScanManagerImpl implements; it declares no methods.
 */
package com.fenlevex.winhome.batchscan;

public interface BatchScanManager {
}
