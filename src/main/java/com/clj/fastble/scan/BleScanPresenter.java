package com.clj.fastble.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.clj.fastble.callback.BleScanListener;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：receives the adapter's scan results, keeps those that match the rule given to prepare()
 * and reports them on the main thread
 * 注：onLeScan gets every matching result, onScanning each device once (by MAC); onScanFinished
 * gets the list of distinct devices when the scan stops or times out. A scan that connects stops
 * at the first match.
 */
public abstract class BleScanPresenter implements BluetoothAdapter.LeScanCallback {
    private String[] mDeviceNames;
    private String mDeviceMac;
    private boolean mFuzzy;
    private boolean mNeedConnect;
    private long mScanTimeout;
    private BleScanListener mBleScanPresenterImp;

    private volatile boolean mScanning;
    private Handler mMainHandler;
    private final List<BleDevice> mBleDeviceList = new ArrayList<>();

    private final Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            BleScanner.getInstance().stopScan();
        }
    };

    public void prepare(String[] names, String mac, boolean fuzzy, boolean needConnect,
                        long timeOut, BleScanListener bleScanPresenterImp) {
        mDeviceNames = names;
        mDeviceMac = mac;
        mFuzzy = fuzzy;
        mNeedConnect = needConnect;
        mScanTimeout = timeOut;
        mBleScanPresenterImp = bleScanPresenterImp;
        mMainHandler = new Handler(Looper.getMainLooper());
        synchronized (mBleDeviceList) {
            mBleDeviceList.clear();
        }
    }

    public boolean ismNeedConnect() {
        return mNeedConnect;
    }

    public BleScanListener getBleScanPresenterImp() {
        return mBleScanPresenterImp;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
        final Handler handler = mMainHandler;
        if (device == null || handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleResult(new BleDevice(device, scanRecord));
            }
        });
    }

    private void handleResult(BleDevice bleDevice) {
        // Results that arrive after the scan stopped are dropped.
        if (!mScanning || !matches(bleDevice)) return;

        onLeScan(bleDevice);

        boolean isNew = true;
        synchronized (mBleDeviceList) {
            for (BleDevice known : mBleDeviceList) {
                if (TextUtils.equals(known.getMac(), bleDevice.getMac())) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) mBleDeviceList.add(bleDevice);
        }
        if (!isNew) return;

        onScanning(bleDevice);
        if (mNeedConnect) {
            BleScanner.getInstance().stopScan();
        }
    }

    /**
     * A set MAC must be equal (ignoring case); set names need a device name equal to one of them,
     * or containing one when fuzzy.
     */
    private boolean matches(BleDevice bleDevice) {
        if (!TextUtils.isEmpty(mDeviceMac) && !mDeviceMac.equalsIgnoreCase(bleDevice.getMac())) {
            return false;
        }
        if (mDeviceNames != null && mDeviceNames.length > 0) {
            String name = bleDevice.getName();
            if (name == null) return false;
            for (String deviceName : mDeviceNames) {
                if (deviceName == null) continue;
                if (mFuzzy ? name.contains(deviceName) : name.equals(deviceName)) return true;
            }
            return false;
        }
        return true;
    }

    public final void notifyScanStarted(boolean success) {
        mScanning = success;
        if (success && mScanTimeout > 0 && mMainHandler != null) {
            mMainHandler.removeCallbacks(mTimeoutRunnable);
            mMainHandler.postDelayed(mTimeoutRunnable, mScanTimeout);
        }
        onScanStarted(success);
    }

    /**
     * Reports the devices found once per scan; a stop with no scan running reports nothing.
     */
    public final void notifyScanStopped() {
        if (!mScanning) return;
        mScanning = false;
        final Handler handler = mMainHandler;
        handler.removeCallbacks(mTimeoutRunnable);
        final List<BleDevice> result;
        synchronized (mBleDeviceList) {
            result = new ArrayList<>(mBleDeviceList);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                onScanFinished(result);
            }
        });
    }

    public abstract void onScanStarted(boolean success);

    public abstract void onLeScan(BleDevice bleDevice);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> bleDeviceList);
}
