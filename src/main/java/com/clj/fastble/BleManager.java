/*
 * Singleton front end for Android Bluetooth LE: it checks the adapter, hands scans to the scanner
 * with the stored rule, and keeps one Connection per device MAC in a concurrent map. Public calls
 * may come from any thread. They check their input, look up the Connection, and post the real work
 * to the main looper, where each Connection keeps its state and where platform GATT callbacks from
 * binder threads are also posted. A connect must get through service discovery before write or
 * notify can find characteristics. Writes are split into packets and sent one at a time from a
 * queue, and notify requests wait for one another. Each platform request has a timeout, and
 * closing a connection fails whatever is still pending.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.scan.BleScanRule;
import com.clj.fastble.scan.BleScanner;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.BleLog;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>描述：BLE entry point
 * 注：adapter checks (isSupportBle, isBlueEnable, enableBluetooth), scanning by the rule from
 * initScanRule (scan, cancelScan), and one GATT connection per device (connect, disconnect) for
 * write, notify and setMtu. Settings: enableLog, setConnectOverTime in ms, setReConnectCount,
 * setSplitWriteNum (split size of a write in bytes). Every callback runs on the main thread,
 * never inside the call that started it.
 */
public class BleManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final BleManager INSTANCE = new BleManager();
    /**
     * The standard Client Characteristic Configuration descriptor UUID; writing it is what turns
     * notifications or indications on at the remote side.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Milliseconds to wait for the result of a confirmed write packet, a descriptor write or an
     * MTU request before a timeout is reported.
     */
    private static final long OPERATE_TIMEOUT = 5000;
    /**
     * Largest MTU setMtu accepts; 512 itself passes, 513 fails at once.
     */
    private static final int MAX_MTU = 512;

    /**
     * Null until init is called; without it isSupportBle is false and the adapter comes from
     * BluetoothAdapter.getDefaultAdapter.
     */
    private Application context;
    private BleScanRule scanRule = new BleScanRule();
    /**
     * Packet size in bytes when a write is split; setSplitWriteNum keeps it positive, which the
     * packet-count division in write relies on.
     */
    private int splitWriteNum = 20;
    /**
     * Applies to each connect attempt separately: every retry arms a fresh timer of this length.
     */
    private long connectOverTime = 10000;
    /**
     * Read once when a Connection is built, so changing it later only affects later connect calls.
     */
    private int reConnectCount = 0;
    /**
     * Keyed by MAC. Callers read and replace entries from their own threads while a closing
     * Connection removes its own entry, hence the concurrent map.
     */
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null argument is ignored, keeping any earlier Application.
     */
    public void init(Application app) {
        if (app != null) {
            context = app;
        }
    }

    // enable log
    public BleManager enableLog(boolean enable) {
        BleLog.enabled = enable;
        return this;
    }

    // connect timeout, ms
    public BleManager setConnectOverTime(long timeOut) {
        connectOverTime = timeOut;
        return this;
    }

    // reconnect attempts after a failed connect
    public BleManager setReConnectCount(int count) {
        // Negative counts are clamped to zero, which means a single attempt.
        reConnectCount = Math.max(0, count);
        return this;
    }

    // split size of a write, bytes
    public BleManager setSplitWriteNum(int num) {
        // Zero or negative sizes are ignored so the split size stays positive.
        if (num > 0) {
            splitWriteNum = num;
        }
        return this;
    }

    public void initScanRule(BleScanRule rule) {
        scanRule = rule;
    }

    /**
     * Prefers the adapter from the system BluetoothManager service and falls back to the default
     * adapter when init was not called or the service is missing.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        if (context != null) {
            android.bluetooth.BluetoothManager manager =
                    (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                return manager.getAdapter();
            }
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    // is BLE supported
    public boolean isSupportBle() {
        // False before init, even on LE hardware, because the feature check needs the
        // Application's package manager.
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && getBluetoothAdapter() != null;
    }

    // is Bluetooth enabled
    public boolean isBlueEnable() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter != null && adapter.isEnabled();
    }

    // enable Bluetooth
    public void enableBluetooth() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null) {
            // The result of enable() is ignored; the adapter turns on asynchronously, so
            // isBlueEnable can stay false for a while after this returns.
            adapter.enable();
        }
    }

    public void scan(BleScanCallback callback) {
        // With Bluetooth off the scanner is never started and the callback gets
        // onScanStarted(false).
        if (!isBlueEnable()) {
            BleLog.error("Bluetooth not enable!");
            if (callback != null) {
                callback.onScanStarted(false);
            }
            return;
        }
        // The rule is read at each call, so initScanRule only affects scans started after it.
        BleScanner.getInstance().startScan(scanRule.getServiceUuids(), scanRule.getDeviceNames(),
                scanRule.getDeviceMac(), scanRule.isFuzzy(), scanRule.getScanTimeOut(), callback);
    }

    // cancel scan
    public void cancelScan() {
        // Without an adapter there is no scan to stop.
        if (getBluetoothAdapter() != null) {
            BleScanner.getInstance().stopScan();
        }
    }

    public void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        if (!isBlueEnable()) {
            postConnectFail(bleDevice, callback, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return;
        }
        if (bleDevice == null || bleDevice.getDevice() == null) {
            postConnectFail(bleDevice, callback, new BleException(BleException.ERROR_CODE_OTHER, "Not Found Device Exception Occurred!"));
            return;
        }
        // An earlier link to the same MAC is closed first, so at most one Connection per device
        // sits in the map; the old link's pending operations are failed and its connect callback
        // hears nothing more.
        Connection old = connections.remove(bleDevice.getMac());
        if (old != null) {
            old.close();
        }
        Connection connection = new Connection(bleDevice, callback);
        // Registered before start so disconnect can reach an attempt still in progress; write and
        // notify still fail until services are discovered, because characteristic lookup needs the
        // connected flag.
        connections.put(bleDevice.getMac(), connection);
        connection.start();
    }

    // disconnect
    public void disconnect(BleDevice bleDevice) {
        // An unknown or already closed device is ignored without any callback.
        Connection connection = connection(bleDevice);
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data,
                      BleWriteCallback callback) {
        // Defaults: split by the split size, wait for each packet's result, no extra delay between
        // packets.
        write(bleDevice, uuidService, uuidWrite, data, true, true, 0, callback);
    }

    /**
     * With split, data longer than the split size goes out in packets of that size. With
     * sendNextWhenLastSuccess each packet waits for the previous one's write result, otherwise
     * packets follow each other only spaced by the interval (ms).
     */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data,
                      boolean split, boolean sendNextWhenLastSuccess, long intervalBetweenTwoPackage,
                      final BleWriteCallback callback) {
        // Empty data is rejected before any lookup, which also keeps the packet count below from
        // being zero.
        if (data == null || data.length == 0) {
            postWriteFail(callback, new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            return;
        }
        Connection connection = connection(bleDevice);
        if (connection == null) {
            postWriteFail(callback, new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        // Null until service discovery has finished or when either UUID is unknown; a malformed
        // UUID string makes UUID.fromString throw IllegalArgumentException to the caller.
        BluetoothGattCharacteristic characteristic = connection.characteristic(uuidService, uuidWrite);
        // Either write property is enough; the write type used later is the characteristic's own.
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            postWriteFail(callback, new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        // Ceiling division: 45 bytes with a split size of 20 give total = (45 + 19) / 20 = 3
        // packets of 20, 20 and 5 bytes; without split the size is the whole length and total is
        // 1.
        int size = split ? splitWriteNum : data.length;
        int total = (data.length + size - 1) / size;
        for (int i = 0; i < total; i++) {
            byte[] packet = Arrays.copyOfRange(data, i * size, Math.min(data.length, (i + 1) * size));
            // Packets are numbered from 1 and all carry the same callback object, which is how
            // finishWrite tells the packets of one write from those of another.
            connection.queueWrite(new WritePacket(characteristic, packet, i + 1, total,
                    sendNextWhenLastSuccess, intervalBetweenTwoPackage, callback));
        }
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection connection = connection(bleDevice);
        if (connection == null) {
            postNotifyFail(callback, new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        BluetoothGattCharacteristic characteristic = connection.characteristic(uuidService, uuidNotify);
        // Either property is enough; enableNotify picks notification when both are present.
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            postNotifyFail(callback, new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        connection.enableNotify(characteristic, callback);
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuCallback callback) {
        // Only an upper bound is checked here; smaller values go to the platform unchanged.
        if (mtu > MAX_MTU) {
            postMtuFail(callback, new BleException(BleException.ERROR_CODE_OTHER, "requiredMtu should lower than 512 !"));
            return;
        }
        Connection connection = connection(bleDevice);
        if (connection == null) {
            postMtuFail(callback, new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        // Unlike write and notify, this needs only an open GATT client, not finished service
        // discovery.
        connection.requestMtu(mtu, callback);
    }

    /**
     * Lookup by MAC; a null device or MAC counts as not connected.
     */
    private Connection connection(BleDevice bleDevice) {
        if (bleDevice == null || bleDevice.getMac() == null) return null;
        return connections.get(bleDevice.getMac());
    }

    /**
     * Makes a new Handler for each post, always bound to the main looper, whatever thread calls.
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The error is logged even when there is no callback to tell.
     */
    private static void postConnectFail(final BleDevice bleDevice, final BleGattCallback callback, final BleException e) {
        BleLog.error(e.getDescription());
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectFail(bleDevice, e);
            }
        });
    }

    private static void postWriteFail(final BleWriteCallback callback, final BleException e) {
        BleLog.error(e.getDescription());
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onWriteFailure(e);
            }
        });
    }

    private static void postNotifyFail(final BleNotifyCallback callback, final BleException e) {
        BleLog.error(e.getDescription());
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifyFailure(e);
            }
        });
    }

    private static void postMtuFail(final BleMtuCallback callback, final BleException e) {
        BleLog.error(e.getDescription());
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSetMTUFailure(e);
            }
        });
    }

    /**
     * One packet of a write, with the callback of the write it belongs to.
     */
    private static final class WritePacket {
        /**
         * Resolved once per write; every packet of that write shares this characteristic.
         */
        final BluetoothGattCharacteristic characteristic;
        final byte[] data;
        /**
         * One-based index of this packet within its write; total is that write's packet count.
         */
        final int current;
        final int total;
        /**
         * True when the next packet must wait for this one's onCharacteristicWrite; false reports
         * success as soon as the platform accepts the write call.
         */
        final boolean waitResult;
        /**
         * Milliseconds between this packet's result and the next packet of the same write.
         */
        final long interval;
        final BleWriteCallback callback;

        WritePacket(BluetoothGattCharacteristic characteristic, byte[] data, int current, int total,
                    boolean waitResult, long interval, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.data = data;
            this.current = current;
            this.total = total;
            this.waitResult = waitResult;
            this.interval = interval;
            this.callback = callback;
        }
    }

    /**
     * The GATT link to one device. Platform callbacks arrive on a binder thread and are handed to
     * the main thread, where all state of the link is kept. GATT runs one operation at a time, so
     * writes are queued and sent one after the other.
     */
    private final class Connection extends BluetoothGattCallback {
        private final BleDevice bleDevice;
        private final BleGattCallback callback;
        /**
         * Main-thread handler for this link's tasks; close clears all of them with one call.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Keyed by characteristic UUID and read on binder threads by deliverNotification, hence
         * the concurrent map; enableNotify adds entries on the main thread.
         */
        private final Map<UUID, BleNotifyCallback> notifyCallbacks = new ConcurrentHashMap<>();
        /**
         * Plain deques, touched only in tasks run by the handler, so they need no locking.
         */
        private final ArrayDeque<WritePacket> writeQueue = new ArrayDeque<>();
        private BluetoothGatt gatt;
        /**
         * Retries still allowed; open is called once more for each decrement.
         */
        private int retriesLeft;
        /**
         * True only after services were discovered with success, and false again once a drop is
         * seen.
         */
        private boolean connected;
        /**
         * Set by disconnect and passed to onDisConnected to tell a requested disconnect from a
         * lost link.
         */
        private boolean activeDisconnect;
        /**
         * One-way flag; once it is set, posted tasks return early or report failure instead of
         * using the link.
         */
        private boolean closed;
        /**
         * The packet whose write call is in flight, or null between packets.
         */
        private WritePacket writing;
        // a packet in flight or the next one scheduled
        private boolean writeBusy;
        /**
         * Callback of the notify request whose descriptor write is in flight; null can also mean
         * that request had no callback.
         */
        private BleNotifyCallback pendingNotify;
        // a descriptor write in flight; later notify requests wait in notifyQueue
        private boolean notifyBusy;
        private final ArrayDeque<Runnable> notifyQueue = new ArrayDeque<>();
        /**
         * Callback of the MTU request in flight; a newer request replaces it.
         */
        private BleMtuCallback pendingMtu;

        /**
         * Armed by each open; it fires when neither service discovery nor a failure arrived in
         * time, then closes the client and retries or fails.
         */
        private final Runnable connectTimeout = new Runnable() {
            @Override
            public void run() {
                closeGatt();
                retryOrFail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        };

        /**
         * Armed only for packets that wait for their result.
         */
        private final Runnable writeTimeout = new Runnable() {
            @Override
            public void run() {
                finishWrite(false, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        };

        private final Runnable notifyTimeout = new Runnable() {
            @Override
            public void run() {
                finishNotify(false, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        };

        /**
         * A timed-out MTU request reports failure; the 0 is not passed on.
         */
        private final Runnable mtuTimeout = new Runnable() {
            @Override
            public void run() {
                finishMtu(0, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            }
        };

        Connection(BleDevice bleDevice, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.callback = callback;
            // Each Connection has its own retry budget, taken from the setting at the time of
            // connect.
            this.retriesLeft = reConnectCount;
        }

        void start() {
            // Posted, so onStartConnect and the first attempt run on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onStartConnect();
                    }
                    open();
                }
            });
        }

        private void open() {
            // A retry that is still pending after close must not open a new client.
            if (closed) return;
            // The timer is armed before connectGatt so an attempt that never answers is still
            // ended.
            handler.postDelayed(connectTimeout, connectOverTime);
            BluetoothDevice device = bleDevice.getDevice();
            // From Android 6.0 on, the LE transport is asked for explicitly; autoConnect false
            // makes it a direct attempt.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = device.connectGatt(context, false, this);
            }
            // A null client means no attempt started, so the timer is dropped and the next retry
            // starts at once.
            if (gatt == null) {
                handler.removeCallbacks(connectTimeout);
                retryOrFail(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect exception occurred!"));
            }
        }

        /**
         * Retries call open straight away, with no delay. Example: with reConnectCount 2 there are
         * at most three attempts, and onConnectFail comes only after the third one fails.
         */
        private void retryOrFail(BleException e) {
            if (closed) return;
            if (retriesLeft > 0) {
                retriesLeft--;
                BleLog.info("reconnect " + bleDevice.getMac() + ", attempts left: " + retriesLeft);
                open();
                return;
            }
            // Closed before the callback runs, so the map no longer holds this link and the
            // callback may call connect again for the same device.
            close();
            BleLog.error(e.getDescription());
            if (callback != null) {
                callback.onConnectFail(bleDevice, e);
            }
        }

        private void closeGatt() {
            if (gatt != null) {
                // disconnect ends the link and close releases the client. Setting gatt to null
                // marks that no client is open, which writeNext, enableNotify and requestMtu
                // check.
                gatt.disconnect();
                gatt.close();
                gatt = null;
            }
        }

        /**
         * Ends the link without reporting it to the connect callback; pending operations are told
         * they failed.
         */
        void close() {
            // Set first so any task already posted for this link finds it closed.
            closed = true;
            // Removes the entry only while it still maps to this object, so a newer Connection for
            // the same MAC stays in place.
            connections.remove(bleDevice.getMac(), this);
            // Drops every pending task of this handler, including the timeouts and requests posted
            // but not yet run; the cleanup below is posted afterwards and so still runs.
            handler.removeCallbacksAndMessages(null);
            closeGatt();
            // The cleanup fails the write in flight. finishWrite then schedules the next packet,
            // which writeNext fails because the link is closed, and so on until the queue is
            // empty; since a failure drops the rest of its write, each queued write gets one
            // onWriteFailure. With no packet in flight, writeNext starts the same chain.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BleException e = new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!");
                    if (writing != null) {
                        finishWrite(false, e);
                    } else {
                        writeNext();
                    }
                    // Fails the pending notify and MTU requests. It then runs each waiting notify
                    // request, one of them through the task finishNotify posts; each finds the
                    // link closed and reports onNotifyFailure.
                    finishNotify(false, e);
                    finishMtu(0, e);
                    Runnable next;
                    while ((next = notifyQueue.poll()) != null) {
                        next.run();
                    }
                }
            });
        }

        void disconnect() {
            // Posted, so it runs after any connect step already queued on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    activeDisconnect = true;
                    // Before services are discovered there is no link to report on, so the attempt
                    // is closed and the connect callback hears nothing; otherwise the result comes
                    // through onConnectionStateChange with active set to true.
                    if (!connected) {
                        close();
                    } else if (gatt != null) {
                        gatt.disconnect();
                    }
                }
            });
        }

        BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
            // Runs on the caller's thread while the main thread may clear gatt, so the field is
            // read once into a local.
            BluetoothGatt current = gatt;
            if (!connected || current == null || uuidService == null || uuidCharacteristic == null) return null;
            BluetoothGattService service = current.getService(UUID.fromString(uuidService));
            if (service == null) return null;
            return service.getCharacteristic(UUID.fromString(uuidCharacteristic));
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            // Platform callbacks arrive on a binder thread; all handling is posted to the main
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (closed) return;
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        // Discovery starts only while not yet connected; a false return means it
                        // never started, so the attempt is ended and retried.
                        if (!connected && !g.discoverServices()) {
                            handler.removeCallbacks(connectTimeout);
                            closeGatt();
                            retryOrFail(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                        // A fully connected link is reported once through onDisConnected, right
                        // after close, whose posted cleanup then fails pending work; a drop while
                        // connecting is a failed attempt and goes to retry.
                        if (connected) {
                            connected = false;
                            boolean active = activeDisconnect;
                            close();
                            if (callback != null) {
                                callback.onDisConnected(active, bleDevice, g, status);
                            }
                        } else {
                            handler.removeCallbacks(connectTimeout);
                            closeGatt();
                            retryOrFail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A second discovery result, or one that arrives after close, is ignored, so
                    // success is reported at most once.
                    if (closed || connected) return;
                    handler.removeCallbacks(connectTimeout);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        connected = true;
                        gatt = g;
                        if (callback != null) {
                            callback.onConnectSuccess(bleDevice, g, status);
                        }
                    } else {
                        closeGatt();
                        retryOrFail(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred! status: " + status));
                    }
                }
            });
        }

        // ---------- write ----------

        void queueWrite(final WritePacket packet) {
            // Posted so the queue is touched only on the main thread, in order with GATT results.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    writeQueue.add(packet);
                    // writeBusy stays true while the next packet waits out its interval, so a new
                    // write is only queued and cannot start in between.
                    if (!writeBusy) {
                        writeNext();
                    }
                }
            });
        }

        private void writeNext() {
            // writeBusy follows whether a packet was taken, so an empty queue leaves the sender
            // idle until the next queueWrite.
            writing = writeQueue.poll();
            writeBusy = writing != null;
            if (writing == null) return;
            if (closed || gatt == null) {
                finishWrite(false, new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
                return;
            }
            boolean started;
            // From Android 13 the value goes with the call and success is a status code; earlier
            // versions first set the value on the shared characteristic object and get a boolean
            // back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                started = gatt.writeCharacteristic(writing.characteristic, writing.data,
                        writing.characteristic.getWriteType()) == BluetoothStatusCodes.SUCCESS;
            } else {
                writing.characteristic.setValue(writing.data);
                started = gatt.writeCharacteristic(writing.characteristic);
            }
            if (!started) {
                finishWrite(false, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
            } else if (!writing.waitResult) {
                finishWrite(true, null);
            } else {
                // Waits for onCharacteristicWrite, bounded by the operation timeout.
                handler.postDelayed(writeTimeout, OPERATE_TIMEOUT);
            }
        }

        /**
         * Reports the packet in flight; a failure drops the rest of its write. The next packet of
         * the same write goes out after the interval, another write's at once.
         */
        private void finishWrite(boolean success, BleException e) {
            // Removed first so a timer left from this packet cannot fail the next one.
            handler.removeCallbacks(writeTimeout);
            WritePacket done = writing;
            // Null when a late result or timer finds nothing in flight.
            if (done == null) return;
            writing = null;
            if (success) {
                if (done.callback != null) {
                    done.callback.onWriteSuccess(done.total, done.current, done.data);
                }
            } else {
                // Drops the remaining packets of the failed write from the head of the queue,
                // matched by callback object and a higher index. Example: a three-packet write
                // that fails at packet 1 loses packets 2 and 3 and reports one onWriteFailure.
                while (!writeQueue.isEmpty() && writeQueue.peek().callback == done.callback
                        && writeQueue.peek().current > done.current) {
                    writeQueue.poll();
                }
                if (done.callback != null) {
                    done.callback.onWriteFailure(e);
                }
            }
            WritePacket next = writeQueue.peek();
            if (next == null) {
                writeBusy = false;
                return;
            }
            // Example: after packet 1 of 3 the next is packet 2 with the same callback, so the
            // delay is the interval; the first packet of another write goes out after 0 ms.
            long delay = (next.callback == done.callback && next.current > done.current) ? done.interval : 0;
            // Always posted rather than called directly, so the callback above finishes before the
            // next write starts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    writeNext();
                }
            }, delay);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, final BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WritePacket current = writing;
                    // Ignored when nothing is in flight, when the packet was already reported
                    // because it does not wait, or when the result is for another characteristic.
                    if (current == null || !current.waitResult
                            || !current.characteristic.getUuid().equals(characteristic.getUuid())) return;
                    // The exception is built in every case, but finishWrite uses it only on
                    // failure.
                    finishWrite(status == BluetoothGatt.GATT_SUCCESS,
                            new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + status));
                }
            });
        }

        // ---------- notify ----------

        void enableNotify(final BluetoothGattCharacteristic characteristic, final BleNotifyCallback notifyCallback) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (closed || gatt == null) {
                        if (notifyCallback != null) {
                            notifyCallback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
                        }
                        return;
                    }
                    // While a descriptor write is in flight, this same task is queued and runs
                    // again later from finishNotify or close.
                    if (notifyBusy) {
                        notifyQueue.add(this);
                        return;
                    }
                    notifyBusy = true;
                    if (notifyCallback != null) {
                        // Registered before the descriptor write, so notifications that arrive
                        // during it are delivered; a null callback registers nothing.
                        notifyCallbacks.put(characteristic.getUuid(), notifyCallback);
                    }
                    pendingNotify = notifyCallback;
                    if (!gatt.setCharacteristicNotification(characteristic, true)) {
                        finishNotify(false, new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
                        return;
                    }
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                    // Without the descriptor, enabling on the local side is all that can be done,
                    // and it counts as success.
                    if (descriptor == null) {
                        finishNotify(true, null);
                        return;
                    }
                    // Notification is chosen when the characteristic supports it, indication
                    // otherwise.
                    byte[] value = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                    boolean started;
                    // Same version split as for characteristic writes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        started = gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
                    } else {
                        descriptor.setValue(value);
                        started = gatt.writeDescriptor(descriptor);
                    }
                    if (!started) {
                        finishNotify(false, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
                    } else {
                        handler.postDelayed(notifyTimeout, OPERATE_TIMEOUT);
                    }
                }
            });
        }

        private void finishNotify(boolean success, BleException e) {
            handler.removeCallbacks(notifyTimeout);
            BleNotifyCallback notifyCallback = pendingNotify;
            pendingNotify = null;
            // State is cleared and the next waiting request is posted before the callback runs, so
            // a notify call made from the callback lands behind that request.
            notifyBusy = false;
            Runnable next = notifyQueue.poll();
            if (next != null) {
                handler.post(next);
            }
            if (notifyCallback == null) return;
            if (success) {
                notifyCallback.onNotifySuccess();
            } else {
                notifyCallback.onNotifyFailure(e);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Writes to other descriptors are not notify requests and are ignored.
                    if (!CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) return;
                    finishNotify(status == BluetoothGatt.GATT_SUCCESS,
                            new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Older callback form; the value is read from the characteristic object.
            deliverNotification(characteristic.getUuid(), characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Callback form added in Android 13 that hands over the value directly.
            deliverNotification(characteristic.getUuid(), value);
        }

        private void deliverNotification(UUID uuid, byte[] value) {
            // Runs on the binder thread, where the concurrent map allows the lookup; only
            // characteristics with a registered callback are delivered.
            final BleNotifyCallback notifyCallback = notifyCallbacks.get(uuid);
            if (notifyCallback == null || value == null) return;
            // Copied so the posted task keeps this value even if the array is reused for a later
            // notification.
            final byte[] data = value.clone();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Values that arrive after close are dropped.
                    if (!closed) {
                        notifyCallback.onCharacteristicChanged(data);
                    }
                }
            });
        }

        // ---------- MTU ----------

        void requestMtu(final int mtu, final BleMtuCallback mtuCallback) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Set before the checks so the immediate failures below reach this callback.
                    pendingMtu = mtuCallback;
                    if (closed || gatt == null) {
                        finishMtu(0, new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
                    } else if (!gatt.requestMtu(mtu)) {
                        finishMtu(0, new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail"));
                    } else {
                        handler.postDelayed(mtuTimeout, OPERATE_TIMEOUT);
                    }
                }
            });
        }

        private void finishMtu(int mtu, BleException e) {
            // A null exception means success; on failure the exception is reported and the mtu
            // argument is ignored.
            handler.removeCallbacks(mtuTimeout);
            BleMtuCallback mtuCallback = pendingMtu;
            pendingMtu = null;
            // Nothing is reported when no request is pending, as after a timeout or for an MTU
            // change that was not asked for.
            if (mtuCallback == null) return;
            if (e == null) {
                mtuCallback.onMtuChanged(mtu);
            } else {
                mtuCallback.onSetMTUFailure(e);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, final int mtu, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // On success the reported MTU is the negotiated value, which can be lower than
                    // the one requested.
                    finishMtu(mtu, status == BluetoothGatt.GATT_SUCCESS ? null
                            : new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + status));
                }
            });
        }
    }
}
