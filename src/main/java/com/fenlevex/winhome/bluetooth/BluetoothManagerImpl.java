/*
 * Wraps the FastBle BleManager in one shared instance that tracks connection state as State
 * objects and sends and receives data on one of two GATT service sets. The required order is:
 * connectDevice stores the connected device and requests an MTU of 200; enableBleNotify then
 * chooses the service set; the send methods write to that device on the chosen set. The caller's
 * connect callback only receives onConnectSuccess, and only after the MTU request finishes. Device
 * replies reach registered IBleMessageListener objects through the notify methods.
 */
package com.fenlevex.winhome.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRule;
import com.clj.fastble.utils.HexUtil;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.bleprotocol.BleMessage;
import com.fenlevex.winhome.device.state.ConnectedState;
import com.fenlevex.winhome.device.state.ConnectingState;
import com.fenlevex.winhome.device.state.InitState;
import com.fenlevex.winhome.device.state.ScannedState;
import com.fenlevex.winhome.device.state.ScanningState;
import com.fenlevex.winhome.device.state.State;
import com.fenlevex.winhome.product.IBleMessageListener;
import com.fenlevex.winhome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BluetoothManagerImpl implements BluetoothManager {
    private final String TAG = BluetoothManagerImpl.class.getSimpleName();
    private static BluetoothManagerImpl bluetoothManager;
    /**
     * Creates the instance on first use; the constructor also initialises the FastBle BleManager
     * singleton with the application context.
     */
    public static BluetoothManager getInstance() {
        if (bluetoothManager == null) {
            bluetoothManager = new BluetoothManagerImpl();
        }
        return bluetoothManager;
    }

    /**
     * Service, write and notify characteristic used while isG2Ble is false, which is also the
     * default before enableBleNotify runs.
     */
    private final String serviceUuid = "662b5b21-cafa-4ac4-a1e3-7f1b3cdf1606";
    private final String uuid_characteristic_notify = "e9712a3e-be38-40a8-bf7c-6d348d5fff77";
    private final String uuid_characteristic_write_with_no_response = "f9712a3e-be38-40a8-bf7c-6d348d5fff77";

    /**
     * Set used once enableBleNotify is called with isG2Ble true, for both writes and
     * notifications.
     */
    private final String serviceUuid_g2 = "69400001-b5a3-f393-e0a9-e50e24dcca99";
    private final String uuid_characteristic_notify_g2 = "69400003-b5a3-f393-e0a9-e50e24dcca99";
    private final String uuid_characteristic_write_with_no_response_g2 = "69400002-b5a3-f393-e0a9-e50e24dcca99";

    // 当前状态
    private State mCurrentState;
    private BleManager bleManager;
    private List<IBleMessageListener> bleMessageListeners;
    private BleDevice connectedDevice;

    /**
     * These four fields are captured on connect success so that setMtu's callbacks can forward
     * onConnectSuccess to the caller's connect callback.
     */
    private BleDevice bleDevice;
    private BluetoothGatt gatt;
    private int status;
    private BleGattCallback callback;
    /**
     * Set only by enableBleNotify. Calling that before writes keeps writes on the same service as
     * the notifications.
     */
    private boolean isG2Ble;

    /**
     * Scans time out after 60 s, connects after 15 s, and up to 3 reconnects are allowed. Split
     * writes use chunks of 200 bytes, matching the MTU requested after connecting.
     */
    private BluetoothManagerImpl() {
        BleScanRule scanRule = new BleScanRule.Builder()
                .setDeviceNames(true, "")
                .setAutoConnect(false)
                .setScanTimeOut(60 * 1000)
                .build();
        BleManager.getInstance().init(FenlevexSmart.getMyApplication());
        bleManager = BleManager.getInstance();
        bleManager.setSplitWriteNum(200);
        bleManager.enableLog(true);
        bleManager.setConnectOverTime(15 * 1000);
        bleManager.initScanRule(scanRule);
        bleManager.setReConnectCount(3);
        bleMessageListeners = new ArrayList<>();
    }

    // 状态值 0:初始 1:已扫描 2:扫描中 3:连接中 4:已连接
    @Override
    public void setCurrentState(int state) {
        // Each call creates a new State object bound to this manager. A code outside 0 to 4 leaves
        // the current state unchanged.
        switch (state) {
            case 0:
                mCurrentState = new InitState(this);
                break;
            case 1:
                mCurrentState = new ScannedState(this);
                break;
            case 2:
                mCurrentState = new ScanningState(this);
                break;
            case 4:
                mCurrentState = new ConnectedState(this);
                break;
            case 3:
                mCurrentState = new ConnectingState(this);
                break;
        }
    }

    @Override
    public int getCurrentState() {
        if (mCurrentState instanceof InitState) {
            return 0;
        } else if (mCurrentState instanceof ScanningState) {
            return 2;
        } else if (mCurrentState instanceof ScannedState) {
            return 1;
        } else if (mCurrentState instanceof ConnectingState) {
            return 3;
        } else {
            // Covers ConnectedState as well as a null state.
            return 4;
        }
    }

    @Override
    public boolean isBleAvailable() {
        return bleManager.isSupportBle();
    }

    @Override
    public boolean isBleEnabled() {
        return bleManager.isBlueEnable();
    }

    @Override
    public void enableBle() {
        bleManager.enableBluetooth();
    }

    @Override
    public void startBleScan(BleScanCallback callback) {
        bleManager.scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.e(TAG, "扫描结束..");
                // Resets to 0 only if the state is still scanning, so that a connect begun during
                // the scan (state 3 or 4) is not overwritten.
                if (getCurrentState() == 2) {
                    setCurrentState(0);
                }
                callback.onScanFinished(scanResultList);
            }

            @Override
            public void onScanStarted(boolean success) {
                Log.e(TAG, "扫描开始..");
                // Set whether or not the scan actually started; the success flag is only passed
                // on.
                setCurrentState(2);
                callback.onScanStarted(success);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                callback.onScanning(bleDevice);
            }
        });
    }

    @Override
    public void stopBleScan() {
        bleManager.cancelScan();
    }

    @Override
    public void verifyDevice(String ivKey) {
        Log.e(TAG, "verifyDevice: " + ivKey);
    }

    @Override
    public void connectDevice(BleDevice device, BleGattCallback callback) {
        // The caller's callback gets none of these events directly; its onConnectSuccess is fired
        // later from setMtu.
        bleManager.connect(device, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.d(TAG, "开始连接");
                setCurrentState(3);
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.d(TAG, "连接失败");
                // Only a connect still in progress falls back to 0, leaving any state set
                // meanwhile in place.
                if (getCurrentState() == 3) {
                    setCurrentState(0);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.d(TAG, "连接成功");
                setCurrentState(4);
                connectedDevice = bleDevice;
                // The callback must be stored before setMtu runs, because both MTU outcomes read
                // this field.
                BluetoothManagerImpl.this.callback = callback;
                BluetoothManagerImpl.this.bleDevice = bleDevice;
                BluetoothManagerImpl.this.gatt = gatt;
                BluetoothManagerImpl.this.status = status;
                setMtu(200);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.d(TAG, "主动断开连接: " + isActiveDisConnected);
                setCurrentState(0);
            }
        });
    }

    @Override
    public void disconnectDevice(BleDevice device) {
        // The state goes to 0 at once; onDisConnected sets 0 again when the link actually drops.
        setCurrentState(0);
        bleManager.disconnect(device);
    }

    @Override
    public synchronized void sendMessageG2(BleMessage message) {
        byte[] sendData = message.getPackageByte();
        Log.e(TAG, "sendMessage " + StringUtils.bytesToHexString(sendData));
        if (sendData.length > 20) {
            int length = sendData.length;
            int offset = 0;// 字节数组索引
            int frameNum;
            int lastNum = length % 20;
            if (lastNum == 0) {
                frameNum = (length / 20);
            } else {
                frameNum = (length / 20) + 1;
            }
            byte[] frame;
            for (int i = 0; i < frameNum; i++) {// 封帧
                if (lastNum != 0 && i == frameNum - 1) {
                    frame = new byte[lastNum];
                    System.arraycopy(sendData, offset, frame, 0, frame.length);
                } else {
                    frame = new byte[20];
                    System.arraycopy(sendData, offset, frame, 0, 20);
                }
                Log.e(TAG, HexUtil.encodeHexStr(frame));
                sendMessage(frame);
                offset += 20;
                try {
                    Thread.sleep(500);// 各帧之间间隔500毫秒发送
                } catch (InterruptedException e) {
                    // An interrupt only cuts that pause short; the remaining frames are still
                    // sent.
                    e.printStackTrace();
                }
            }
        } else {
            sendMessage(sendData);
        }
    }

    @Override
    public void sendMessage(byte[] data) {
        Log.e(TAG, "sendMessage " + StringUtils.bytesToHexString(data));
        Log.e(TAG, "length " + StringUtils.bytesToHexString(data).length() / 2);
        // Writes go to connectedDevice, which is set only after a successful connect, on the
        // service set chosen by isG2Ble. FastBle splits data longer than the 200-byte chunk size,
        // and the write completes asynchronously.
        bleManager.write(connectedDevice,
                isG2Ble ? serviceUuid_g2 : serviceUuid,
                isG2Ble ? uuid_characteristic_write_with_no_response_g2 : uuid_characteristic_write_with_no_response,
                data, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.d(TAG, "写入" + justWrite.length + "个字节成功");
                    }
                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.d(TAG, "写入失败: " + exception.getDescription());
                    }
                });
    }

    @Override
    public void sendMessageAddInterval(byte[] data) {
        Log.e(TAG, "sendMessage " + StringUtils.bytesToHexString(data));
        // Splits into 200-byte chunks, sending each chunk only after the previous one succeeds,
        // with a 50 ms gap between chunks.
        bleManager.write(connectedDevice,
                isG2Ble ? serviceUuid_g2 : serviceUuid,
                isG2Ble ? uuid_characteristic_write_with_no_response_g2 : uuid_characteristic_write_with_no_response,
                data, true, true, 50, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.d(TAG, "写入" + justWrite.length + "个字节成功");
                    }
                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.d(TAG, "写入失败: " + exception.getDescription());
                    }
                });
    }

    @Override
    public void enableBleNotify(BleNotifyCallback callback, boolean isG2Ble) {
        // Stored before subscribing so that all later writes use the same service set as this
        // notification.
        this.isG2Ble = isG2Ble;
        bleManager.notify(connectedDevice,
                isG2Ble ? serviceUuid_g2 : serviceUuid,
                isG2Ble ? uuid_characteristic_notify_g2 : uuid_characteristic_notify,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Log.d(TAG, "使能广播成功");
                        callback.onNotifySuccess();
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        // A failure is logged and passed on to the caller's callback.
                        Log.d(TAG, "使能广播失败: " + exception.getDescription());
                        callback.onNotifyFailure(exception);
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Raw packets are passed on unchanged; reassembly such as
                        // BleMessageG2.Builder.data is left to the caller's callback.
                        callback.onCharacteristicChanged(data);
                    }
                });
    }

    @Override
    public void setMtu(int mtu) {
        // Success and failure both end the connect handshake by giving the stored connect callback
        // onConnectSuccess. Any later call therefore delivers onConnectSuccess again.
        bleManager.setMtu(connectedDevice, mtu, new BleMtuCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Log.d(TAG, "设置MTU失败: " + exception.getDescription());
                callback.onConnectSuccess(bleDevice, gatt, status);
            }

            @Override
            public void onMtuChanged(int mtu) {
                Log.d(TAG, "修改后MTU为: " + mtu);
                callback.onConnectSuccess(bleDevice, gatt, status);
            }
        });
    }

    @Override
    public void addOnBleMessageListener(IBleMessageListener listener) {
        // Nothing is checked, so the same listener added twice is notified twice.
        bleMessageListeners.add(listener);
    }

    @Override
    public void notifyScannedMessage(BleDevice device) {
        for (IBleMessageListener listener : bleMessageListeners) {
            if (listener != null) {
                // Always passes false as the second argument.
                listener.onDeviceDiscovered(device, false);
            }
        }
    }

    @Override
    public void notifyWorkModeReply(boolean isSuccess) {
        for (IBleMessageListener listener : bleMessageListeners) {
            if (listener != null) {
                listener.onWorkModeReply(isSuccess);
            }
        }
    }

    @Override
    public void notifyWifiInfoReply(boolean isSuccess) {
        for (IBleMessageListener listener : bleMessageListeners) {
            if (listener != null) {
                listener.onWifiInfoReply(isSuccess);
            }
        }
    }

    @Override
    public void notifyFamilyInfoReply(boolean isSuccess) {
        for (IBleMessageListener listener : bleMessageListeners) {
            if (listener != null) {
                listener.onFamilyInfoReply(isSuccess);
            }
        }
    }
}
