/*
 * Runs one BLE scan at a time through a process-wide singleton and forwards the scan events to
 * whichever listener started the scan. startScan and startSingleScan both go through the
 * synchronized doScan. doScan rejects a new scan unless the state is STATE_IDLE, stores the
 * parameters and listener in the shared scanCallback presenter, and then starts an LE scan on the
 * adapter from BleManager. The anonymous presenter turns raw events into listener calls. In
 * scan-and-connect mode it reports only the first device found and then connects to it on the main
 * thread. stopScan stops the adapter, returns the state to idle and notifies the presenter.
 */
package com.clj.fastble.scan;

import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleScanListener;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.utils.BleLog;

import java.util.List;
import java.util.UUID;

/**
 * <p>描述：scan proxy class
 * 注：param -> serviceUuids, name, mac, isFuzzy, timeOut
 * API: startScan, stopScan, getScanState
 */
public class BleScanner {
    private BleScanState scanState = BleScanState.STATE_IDLE;  // initial state
    /**
     * One presenter instance is reused for every scan. prepare() overwrites its listener and
     * settings each time, and startLeScan and stopLeScan both need this same object.
     */
    private BleScanPresenter scanCallback = new BleScanPresenter() {
        @Override
        public void onScanStarted(boolean success) {
            BleScanListener scanListener = scanCallback.getBleScanPresenterImp();
            if (scanListener != null) {
                scanListener.onScanStarted(success);
            }
        }


        @Override
        public void onLeScan(BleDevice bleDevice) {
            // When ismNeedConnect() is true the stored listener must be a
            // BleScanAndConnectCallback, otherwise the cast throws ClassCastException. In the
            // other branch it must be a BleScanCallback.
            if (scanCallback.ismNeedConnect()) {
                final BleScanAndConnectCallback bleScanAndConnectCallback = (BleScanAndConnectCallback) scanCallback.getBleScanPresenterImp();
                if (bleScanAndConnectCallback != null) {
                    bleScanAndConnectCallback.onLeScan(bleDevice);
                }
            } else {
                BleScanCallback bleScanCallback = (BleScanCallback) scanCallback.getBleScanPresenterImp();
                if (bleScanCallback != null) {
                    bleScanCallback.onLeScan(bleDevice);
                }
            }
        }

        @Override
        public void onScanning(BleDevice bleDevice) {
            BleScanListener scanListener = scanCallback.getBleScanPresenterImp();
            if (scanListener != null) {
                scanListener.onScanning(bleDevice);
            }
        }

        @Override
        public void onScanFinished(final List<BleDevice> scanResultList) {
            // In connect mode a null or empty result list is reported as onScanFinished(null) and
            // no connection is attempted.
            if (scanCallback.ismNeedConnect()) {
                final BleScanAndConnectCallback bleScanAndConnectCallback = (BleScanAndConnectCallback) scanCallback.getBleScanPresenterImp();
                if (scanResultList == null || scanResultList.size() < 1) {
                    if (bleScanAndConnectCallback != null) {
                        bleScanAndConnectCallback.onScanFinished(null);
                    }
                } else {
                    if (bleScanAndConnectCallback != null) {
                        // Only the first device in the list is reported and used. For a list of
                        // three devices, index 0 is chosen and the other two are ignored.
                        bleScanAndConnectCallback.onScanFinished(scanResultList.get(0));
                    }

                    // The connect call is posted to the main looper with a 100 delay, so it runs
                    // after onScanFinished has returned. The list and callback are captured as
                    // final variables for the Runnable.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleManager.getInstance().connect(scanResultList.get(0), bleScanAndConnectCallback);
                        }
                    }, 100);

                }
            } else {
                BleScanCallback bleScanCallback = (BleScanCallback) scanCallback.getBleScanPresenterImp();
                if (bleScanCallback != null) {
                    bleScanCallback.onScanFinished(scanResultList);
                }
            }
        }
    };

    /**
     * The holder class is initialized by the JVM only once, on the first getInstance call, so
     * every caller gets the same BleScanner.
     */
    private static class SingletonHolder {
        private static final BleScanner INSTANCE = new BleScanner();
    }

    public static BleScanner getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // startScan
    public void startScan(UUID[] serviceUuids,
                          String[] names, String mac, boolean isFuzzy,
                          long timeOut, BleScanCallback callback) {
        doScan(serviceUuids, names, mac, isFuzzy, false, timeOut, callback);
    }

    // startSingleScan
    public void startSingleScan(UUID[] serviceUuids,
                                String[] names, String mac, boolean isFuzzy,
                                long timeOut, BleScanAndConnectCallback bleScanAndConnectCallback) {
        doScan(serviceUuids, names, mac, isFuzzy, true, timeOut, bleScanAndConnectCallback);
    }

    // 首先判断state，然后开始扫描
    private synchronized void doScan(UUID[] serviceUuids,
                                     String[] deviceNames, String deviceMac, boolean fuzzy,
                                     boolean isSingleScan, long timeOut, BleScanListener listener) {
        // 1. scan status test
        if (scanState != BleScanState.STATE_IDLE) {
            // A second scan started while one is running is refused. Only the new listener hears
            // onScanStarted(false), and the running scan and its listener are left untouched.
            BleLog.warn("scan action already exists, complete the previous scan action first");
            if (listener != null) {
                listener.onScanStarted(false);
            }

            return;
        }
        // 2. setParam
        scanCallback.prepare(deviceNames, deviceMac, fuzzy, isSingleScan, timeOut, listener);

        // 3. startScan
        boolean result = BleManager.getInstance().getBluetoothAdapter().startLeScan(serviceUuids, scanCallback);
        // prepare() runs before startLeScan because results can arrive as soon as scanning begins.
        // The state is set to SCANNING only if the adapter accepted the scan; on failure it stays
        // IDLE, so a later call can retry.
        scanState = result ? BleScanState.STATE_SCANNING : BleScanState.STATE_IDLE;
        // 4. call result
        scanCallback.notifyScanStarted(result);
    }

    /**
     * Synchronized with doScan, so stopping and starting cannot overlap. The state goes back to
     * IDLE even if no scan was running.
     */
    public synchronized void stopScan() {
        BleManager.getInstance().getBluetoothAdapter().stopLeScan(scanCallback);
        scanState = BleScanState.STATE_IDLE;
        scanCallback.notifyScanStopped();
    }

    public BleScanState getScanState() {
        return scanState;
    }
}
