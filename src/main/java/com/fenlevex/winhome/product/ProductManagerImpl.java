/*
 * Drives device binding over Bluetooth as a lazily created singleton. A scan filters
 * advertisements by filter name, MAC or brand name, and each match is then either connected at
 * once or first verified with the server from its parsed broadcast. Once connected, the Wi-Fi
 * module path sends work mode, then Wi-Fi credentials, then the access token and family id, and
 * each step goes out only after the previous reply reports success; the G2 path starts at the
 * credentials and reassembles fragmented replies. Every reply is forwarded to the registered
 * IBleMessageListener list. Filter name, short product id and gateway mode are shared state that
 * the scan and handshake read, so they must be set before startBindingProgress.
 */
package com.fenlevex.winhome.product;

import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.fenlevex.winhome.adapter.model.GatewayListBean;
import com.fenlevex.winhome.bleprotocol.BleBroadcast;
import com.fenlevex.winhome.bleprotocol.BleMessage;
import com.fenlevex.winhome.bleprotocol.analysisplus.BleMessageG2;
import com.fenlevex.winhome.bluetooth.BluetoothManager;
import com.fenlevex.winhome.bluetooth.BluetoothManagerImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.data.model.SubList;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.network.response.ProductCategoryResponse;
import com.fenlevex.winhome.network.response.VerifyProductResponse;
import com.fenlevex.winhome.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ProductManagerImpl implements IBleMessageListener, ProductManager {

    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static ProductManagerImpl productManager;
    private final String TAG = ProductManagerImpl.class.getSimpleName();
    /** 是否网关模式 */
    private boolean isGatewayMode = true;
    /**是否只新增wifi**/
    private boolean isOnlyUpdateWifi = false;
    /**
     * Only stored and returned, through setSuccess and isSuccess.
     */
    private boolean isSuccess = false;
    private ConfigService configService = ConfigService.getInstance();
    private BluetoothManager bluetoothManager = BluetoothManagerImpl.getInstance();
    /**
     * Receivers of every forwarded event; duplicates are allowed and null entries are skipped when
     * notifying.
     */
    private List<IBleMessageListener> bleMessageListeners;
    /**
     * Product being bound; set by startBindingProduct and cleared to null by cancel or finish.
     */
    private DeviceList currentOperatingProduct;
    /**
     * Last device handed to a connect method, kept so disconnectDevice can close it; it is not
     * cleared on disconnect.
     */
    private BleDevice bleDevice;
    /**
     * Filter text for the scan. isValid matches it against the colon-free uppercase MAC and the
     * advertised name, and when it is set, onDeviceDiscovered can connect without server
     * verification.
     */
    private String filterName;
    /**
     * MAC of the device chosen for binding, written again after each successful server
     * verification.
     */
    private String deviceMac;
    /**
     * Only stored, returned and logged here.
     */
    private String pSeriesMac;
    /**
     * 	设备的短标识
     */
    private String shortProductId;

    /**
     * Registers this object with the Bluetooth manager as a message listener, then creates the
     * empty listener list.
     */
    private ProductManagerImpl() {
        bluetoothManager.addOnBleMessageListener(this);
        bleMessageListeners = new ArrayList<>();
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static ProductManager getInstance() {
        if (productManager == null) {
            productManager = new ProductManagerImpl();
        }
        return productManager;
    }

    @Override
    public void startBindingProduct(DeviceList deviceList) {
        // Only records the product; scanning starts separately with startBindingProgress.
        this.currentOperatingProduct = deviceList;
    }

    @Override
    public void cancelBindingProduct() {
        // Cancel and finish both only clear the stored product; neither disconnects a device.
        this.currentOperatingProduct = null;
    }

    @Override
    public void finishBindingProduct() {
        this.currentOperatingProduct = null;
    }

    @Override
    public DeviceList getCurrentBindingProduct() {
        return currentOperatingProduct;
    }

    @Override
    public void startBindingProgress(boolean isG2Ble) {
        // The scan keeps reporting results until connectDevice or connectG2Device stops it or a
        // Wi-Fi module verification fails, so each qualifying result before then reaches
        // onDeviceDiscovered.
        bluetoothManager.startBleScan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

            }

            @Override
            public void onScanning(BleDevice result) {
                // Results without a name are dropped before isValid, which reads the name without
                // a null check.
                if (!TextUtils.isEmpty(result.getName()) && isValid(result)) {
                    bluetoothManager.setCurrentState(1);
                    onDeviceDiscovered(result, isG2Ble);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }

        });
    }

    /**
     * Accepts a scan result in three steps: a set filter name contained in the MAC, then a set
     * filter name contained in the advertised name, and otherwise the brand-name test. For MAC
     * AA:BB:CC:DD:EE:FF, filterMac is AABBCCDDEEFF, so filter name DDEEFF accepts it at the first
     * step. Only the MAC is uppercased, so a filter name with lowercase letters can match only
     * through the name.
     */
    private boolean isValid(BleDevice bleDevice) {
        Log.e(TAG, "扫描到 " + bleDevice.getName() + " " + bleDevice.getMac());
        Log.e(TAG, "DeviceMac " + getBleConnectMac());
        String macAddress = bleDevice.getMac().replace(":", "");
        String name = bleDevice.getName();
        String filterMac = bleDevice.getMac().replaceAll(":", "").toUpperCase();;
        Log.e(TAG, "isValid bleDevice.name: " + filterMac + "------filterName:" + filterName);
        // With a filter name set, this block returns true on a MAC match; a MAC miss falls through
        // to the name check below.
        if ((!TextUtils.isEmpty(filterName)) && (TextUtils.isEmpty(filterName) || filterMac.contains(filterName))) {
            if (!TextUtils.isEmpty(filterName) && filterMac.contains(filterName)) {
                Log.e(TAG, "isValid ----------true: ");
                return true;
            } else {
                Log.e(TAG, "isValid ----------false: ");
                return false;
            }
        }
        // A filter name that appears in the advertised name also accepts the device.
        if (!TextUtils.isEmpty(filterName) && name.contains(filterName)) {
            return true;
        }

        // With no filter match, only the brand-name test decides.
        boolean fenleVexProduct = isFenleVexProduct(name);
        Log.e(TAG, "isValid: "+fenleVexProduct );
        return fenleVexProduct;
    }

    /**
     * Receives the advertised name, whatever the parameter is called. A name containing wt_g2 in
     * any case is rejected. The first alternative needs no filter name, a length of exactly six
     * and the brand text. The second needs a set short product id, a length above six and
     * FENLEVEX-AP- plus that id, compared case-insensitively; with id A1, FenleVex-AP-A1xy passes.
     */
    private boolean isFenleVexProduct(String filterMac) {
        return !filterMac.toLowerCase().contains("wt_g2") && (TextUtils.isEmpty(filterName) && filterMac.length() == 6 && filterMac.toLowerCase().contains("FenleVex".toLowerCase())
                || (!TextUtils.isEmpty(getShortProductId()) && filterMac.length() > 6 && filterMac.toLowerCase().contains(("FENLEVEX-AP-" + getShortProductId()).toLowerCase())));
    }

    @Override
    public void addOnBleMessageListener(IBleMessageListener listener) {
        // Duplicates are not checked, so a listener added twice gets every event twice.
        this.bleMessageListeners.add(listener);
    }

    @Override
    public void removeOnBleMessageListener(IBleMessageListener listener) {
        // Removes one occurrence per call.
        this.bleMessageListeners.remove(listener);
    }

    @Override
    public void notifyWorkModeReply(boolean isSuccess) {
        // Iterates the live ArrayList, so a listener must not add or remove listeners from inside
        // this callback or the loop throws ConcurrentModificationException.
        for (IBleMessageListener listener : bleMessageListeners) {
            if (listener != null)
                listener.onWorkModeReply(isSuccess);

        }
    }

    @Override
    public void notifyWifiInfoReply(boolean isSuccess) {
        for (IBleMessageListener listener : bleMessageListeners) {
            if (listener != null)
                listener.onWifiInfoReply(isSuccess);
        }
    }

    @Override
    public void notifyFamilyInfoReply(boolean isSuccess) {
        for (IBleMessageListener listener : bleMessageListeners) {
            if (listener != null)
                listener.onFamilyInfoReply(isSuccess);
        }
    }

    @Override
    public void onDeviceDiscovered(BleDevice bleDevice, boolean isG2Ble) {

        // Listeners are told of the device before any connection attempt or server check.
        for (IBleMessageListener listener : bleMessageListeners) {
            if (listener != null)
                listener.onDeviceDiscovered(bleDevice, isG2Ble);
        }

        Log.e(TAG, "onDeviceDiscovered  BleConnectMac: "+getBleConnectMac() + "getBleConnectName"+getBleConnectName());
        // Direct path: a named device whose name, or whose uppercase colon-free MAC, contains the
        // filter name is connected at once without a server check, unless the filter name is
        // exactly wt_g2. getBleConnectName returns the same filterName field.
        if (!TextUtils.isEmpty(bleDevice.getName()) && !TextUtils.isEmpty(filterName)
                && (bleDevice.getName().contains(filterName)
                || bleDevice.getMac().replace(":", "").toUpperCase().contains(getBleConnectName()))
                && !TextUtils.equals("wt_g2", filterName)) {
            Log.e(TAG, "onDeviceDiscovered 屏系列入网: " + bleDevice.getName() + "filterName:" +filterName + "mac:" + getPSeriesMac());
            connectDevice(bleDevice);
            return;
        }
        // Otherwise the raw advertisement is parsed so the server can verify the device.
        byte[] scanRecord = bleDevice.getScanRecord();
        BleBroadcast bleBroadcast = new BleBroadcast(scanRecord);
        // isG2Ble was fixed when the scan started and holds for every result of that scan.
        if (isG2Ble) {
            //            G2模块
            bleBroadcast.parseG2Record();
            // The server checks the parsed name, MAC, header and service UUID. On success the
            // broadcast MAC becomes the connect MAC and the G2 handshake starts; on error only a
            // toast is shown and scanning goes on.
            NetworkManager.checkG2(
                    bleBroadcast.getDeviceName(), bleBroadcast.getMacAddress(),
                    bleBroadcast.getHead(),
                    bleBroadcast.getServiceUuid(),
                    new NetworkManager.ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            setBleConnectMac(bleBroadcast.getMacAddress());
                            connectG2Device(bleDevice);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            super.onError(errorCode, errorMessage);
                            ToastUtils.showToast(errorMessage);
                        }
                    }
            );
        } else {
            //            WIFI模块
            if (!bleBroadcast.parseRecord()) {
                // An advertisement that fails to parse is ignored silently and scanning continues.
                return;
            }
            // Unlike the G2 path, a verification error here stops the scan and reaches every
            // listener's onError.
            NetworkManager.verifyProduct(bleBroadcast.getCompanyName(),
                    bleBroadcast.getProductType(),
                    bleBroadcast.getProtocolVersion(),
                    bleBroadcast.getMacAddress(),
                    new NetworkManager.ApiCallback<VerifyProductResponse>() {
                        @Override
                        public void onSuccess(final VerifyProductResponse data) {
                            setBleConnectMac(bleBroadcast.getMacAddress());
                            connectDevice(bleDevice);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            bluetoothManager.stopBleScan();
                            for (IBleMessageListener listener : bleMessageListeners) {
                                if (listener != null) {
                                    listener.onError(errorCode, errorMessage);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Looks up the device by MAC. It sets isOnlyUpdateWifi to true only for zigbeeTypeEnum RC03 or
     * P6, and also tells listeners. Any other type, an error reply or a transport failure clears
     * the flag. In all three outcomes the device is still connected, and deviceMac becomes the
     * lookup MAC unless isPSeries is true.
     */
    private void deviceDetailByIndex(final String deviceMac, BleDevice bleDevice, boolean isPSeries) {
        NetworkManager.deviceDetailByIndex(deviceMac,
                new NetworkManager.ApiCallback<DeviceResponse>() {
                    @Override
                    public void onSuccess(DeviceResponse data) {
                        super.onSuccess(data);
                        if (data != null && !TextUtils.isEmpty(data.zigbeeTypeEnum) && (TextUtils.equals(data.zigbeeTypeEnum, "RC03") || TextUtils.equals(data.zigbeeTypeEnum, "P6"))) {
                            Log.e(TAG, "onSuccess: isOnlyUpdateWifi--zigbeeTypeEnum-- " + data.zigbeeTypeEnum);
                            isOnlyUpdateWifi = true;
                            onOnlyUpdateWifi(true);
                        } else {
                            isOnlyUpdateWifi = false;
                        }
                        if (!isPSeries) {
                            setBleConnectMac(deviceMac);
                        }
                        connectDevice(bleDevice);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        isOnlyUpdateWifi = false;
                        if (!isPSeries) {
                            setBleConnectMac(deviceMac);
                        }
                        connectDevice(bleDevice);
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<DeviceResponse>> call, Throwable t) {
                        super.onFailure(call, t);
                        isOnlyUpdateWifi = false;
                        if (!isPSeries) {
                            setBleConnectMac(deviceMac);
                        }
                        connectDevice(bleDevice);
                    }

                });
    }

    /**
     * Wi-Fi module handshake: connect, enable notifications, then send work mode as command 1.
     * Each ctl 2 reply goes to listeners and, if successful, triggers the next message. Command 1
     * leads to the credentials as command 2 only in gateway mode, command 2 leads to the token and
     * family id as command 3, and command 3 ends the chain. A failed reply, non-gateway mode, or a
     * connect or notify failure ends it with no retry and no listener call for the failure.
     */
    private void connectDevice(BleDevice bleDevice) {
        // Stopping the scan first keeps later results from starting another verification or
        // connection.
        bluetoothManager.stopBleScan();
        this.bleDevice = bleDevice;
        bluetoothManager.connectDevice(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                bluetoothManager.enableBleNotify(new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        // The work mode message carries the gateway mode flag as read at this
                        // moment, so setGatewayMode must be called before notifications come up.
                        final BleMessage bleMessage = new BleMessage.Builder()
                                .isEncrypt(false)

                                .command(1)
                                .isGatewayMode(getGatewayMode())
                                .generate()
                                .build();

                        bluetoothManager.sendMessage(bleMessage.getData());
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        BleMessage message = new BleMessage.Builder()
                                .data(data)
                                .parse()
                                .build();
                        Log.d(TAG, "广播接收成功: " + message.toString());
                        // Replies with any other ctl value, or with an unknown command, are
                        // ignored.
                        if (2 == message.getCtl()) {
                            switch (message.getCmd()) {
                                case 1:
                                    notifyWorkModeReply(message.isSuccess());
                                    if (message.isSuccess()) {
                                        if (getGatewayMode()) {
                                            // SSID and password are read from ConfigService when
                                            // this reply arrives, so they must be stored there
                                            // before binding.
                                            final BleMessage bleMessage = new BleMessage.Builder()
                                                    .isEncrypt(false)

                                                    .command(2)
                                                    .wifiSsid(configService.getWifiSsid())
                                                    .wifiPwd(configService.getWifiPassword())
                                                    .generate()
                                                    .build();
                                            bluetoothManager.sendMessage(bleMessage.getData());
                                        }
                                    }
                                    break;
                                case 2:
                                    notifyWifiInfoReply(message.isSuccess());
                                    if (message.isSuccess()) {

                                        // Token and family id are likewise read from ConfigService
                                        // at this moment.
                                        final BleMessage bleMessage = new BleMessage.Builder()
                                                .isEncrypt(false)

                                                .command(3)
                                                .token(configService.getAccessToken())
                                                .familyId(configService.getFamilyId())
                                                .generate()
                                                .build();
                                        bluetoothManager.sendMessage(bleMessage.getData());
                                    }

                                    break;
                                case 3:
                                    notifyFamilyInfoReply(message.isSuccess());
                                    break;
                            }
                        }

                    }
                }, false);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {

            }
        });
    }

    /**
     * Collects G2 reply fragments; null means no message is in progress. Shared by the callbacks
     * of one connection and reset by connectG2Device.
     */
    private BleMessageG2.Builder builder;
    /**
     * G2 module handshake. Unlike connectDevice it skips work mode, sends the Wi-Fi credentials
     * first through sendMessageG2, and reassembles replies from fragments. A ctl 3, command 1
     * reply counts as the Wi-Fi reply and, when successful, triggers the token and family id
     * message; ctl 3, command 3 is the family reply. ctl 2 replies are only forwarded to listeners
     * and never send anything.
     */
    private void connectG2Device(BleDevice bleDevice) {
        bluetoothManager.stopBleScan();

        this.bleDevice = bleDevice;
        // Drops any half-built message left from an earlier connection.
        builder = null;
        Log.e(TAG, "connectDevice " + bleDevice.getName() + " " + bleDevice.getMac());
        bluetoothManager.connectDevice(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                bluetoothManager.enableBleNotify(new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Log.e(TAG, "WifiSsid " + configService.getWifiSsid());
                        final BleMessage bleMessage = new BleMessage.Builder()
                                .isEncrypt(false)

                                .command(2)
                                .wifiSsid(configService.getWifiSsid())
                                .wifiPwd(configService.getWifiPassword())
                                .generate()
                                .build();
                        bluetoothManager.sendMessageG2(bleMessage);
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Log.e(TAG, "receive " + com.clj.fastble.utils.HexUtil.encodeHexStr(data));
                        // A fresh builder starts each new message.
                        if (builder == null) {
                            builder = new BleMessageG2.Builder();
                        }

                        // data() returns null until a complete message has been collected
                        BleMessageG2.Builder builder1 = builder.data(data);
                        if (builder1 == null) return;
                        BleMessage message = builder1.parse().build();
                        // Clearing after each complete message lets the next fragment begin a new
                        // one.
                        builder = null;
                        Log.e(TAG, "广播接收成功: " + message.toString());
                        if (2 == message.getCtl()) {
                            switch (message.getCmd()) {
                                case 1:
                                    notifyWorkModeReply(message.isSuccess());
                                    break;
                                case 2:
                                    notifyWifiInfoReply(message.isSuccess());
                                    break;
                                case 3:
                                    notifyFamilyInfoReply(message.isSuccess());
                                    break;
                            }
                        } else if (3 == message.getCtl()) {
                            Log.e(TAG, "cmd= " + message.getCmd());
                            switch (message.getCmd()) {
                                case 1:
                                    Log.e(TAG, "FamilyId " + configService.getFamilyId());
                                    notifyWifiInfoReply(message.isSuccess());
                                    // After setting Wi-Fi info successfully, continue to send user info.
                                    if (message.isSuccess()) {
                                        final BleMessage bleMessage = new BleMessage.Builder()
                                                .isEncrypt(false)
                                                .command(3)
                                                .token(configService.getAccessToken())
                                                .familyId(configService.getFamilyId())
                                                .generate()
                                                .build();
                                        bluetoothManager.sendMessageG2(bleMessage);
                                    }

                                    break;
                                case 3:
                                    notifyFamilyInfoReply(message.isSuccess());
                                    break;
                            }
                        }
                    }
                }, true);
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {

            }
        });
    }

    @Override
    public void disconnectDevice() {
        // Does nothing before any connect; since bleDevice stays set, a later call targets the
        // same device again.
        if (bleDevice != null) {
            bluetoothManager.disconnectDevice(bleDevice);
        }
    }

    @Override
    public void setBleConnectName(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public String getBleConnectName() {
        return this.filterName;
    }

    /**
     * Verification callbacks also write this field, overwriting a value set here.
     */
    @Override
    public void setBleConnectMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    @Override
    public String getBleConnectMac() {
        return this.deviceMac;
    }

    @Override
    public void setPSeriesMac(String pSeriesMac) {
        this.pSeriesMac = pSeriesMac;
    }

    @Override
    public String getPSeriesMac() {
        return pSeriesMac;
    }

    /**
     * Set from the device type by deviceDetailByIndex, or directly through the setter.
     */
    @Override
    public boolean getOnlyUpdateWifi() {
        return this.isOnlyUpdateWifi;
    }

    @Override
    public void setOnlyUpdateWifi(boolean isOnlyUpdateWifi) {
        this.isOnlyUpdateWifi = isOnlyUpdateWifi;
    }

    /**
     * Read when a Wi-Fi module connection enables notifications, both for the work mode message
     * and to decide whether credentials follow.
     */
    @Override
    public void setGatewayMode(boolean isGatewayMode) {
        this.isGatewayMode = isGatewayMode;
    }

    /**
     * 	设备的短标识
     */

    @Override
    public void setShortProductId(String name) {
        // The id feeds the FENLEVEX-AP- name match in isFenleVexProduct; a null or empty id turns
        // that match off.
        this.shortProductId = name;
    }

    @Override
    public void notifyMessageReceived() {

    }

    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Reply callbacks from the registration in the constructor are not acted on here; of these
     * listener methods, only onOnlyUpdateWifi relays to listeners.
     */
    @Override
    public void onWorkModeReply(boolean success) {

    }

    @Override
    public void onWifiInfoReply(boolean success) {

    }

    @Override
    public void onFamilyInfoReply(boolean success) {

    }

    @Override
    public void onError(String errorCode, String errorMessage) {

    }

    /**
     * Relays the flag to every non-null listener; deviceDetailByIndex calls it only with true.
     */
    @Override
    public void onOnlyUpdateWifi(boolean onlyUpdateWifi) {

        for (IBleMessageListener listener : bleMessageListeners) {
            if (listener != null)
                listener.onOnlyUpdateWifi(onlyUpdateWifi);
        }
    }

    /**
     * These query methods pass their arguments and callback unchanged to NetworkManager, which
     * delivers the result through the callback.
     */
    @Override
    public void getProductCategoryList(int pageNo, boolean isGateway, String hubCode, NetworkManager.ApiCallback<ProductCategoryResponse> apiCallback) {
        NetworkManager.getProductCategoryList(pageNo, isGateway, hubCode, apiCallback);
    }

    @Override
    public void productCategoryListExsitFamily(Integer productCategoryId, String subDeviceType,  NetworkManager.ApiCallback<List<SubList>> apiCallback) {
        NetworkManager.productCategoryListExsitFamily(productCategoryId, subDeviceType, apiCallback);
    }

    @Override
    public void getDeviceListByCategoryId(int categoryId, String deviceTypeCode, NetworkManager.ApiCallback<List<DeviceList>> apiCallback) {
        NetworkManager.getDeviceListByCategoryId(categoryId, deviceTypeCode, apiCallback);
    }

    @Override
    public void addwifiLock(String deviceId, NetworkManager.ApiCallback<Object> apiCallback) {
        NetworkManager.addwifiLock(deviceId, apiCallback);
    }
    @Override
    public void bindDeviceRoom(String deviceMac,String roomId,NetworkManager.ApiCallback<Object>apiCallback){
        NetworkManager.bindDeviceRoom(deviceMac,roomId,apiCallback);
    }

    @Override
    public void getGatewayListOfSupportDeviceType(Integer familyId, NetworkManager.ApiCallback<List< DeviceResponse>> apiCallback) {
        NetworkManager.gatewayListOfSupportDeviceType(familyId, apiCallback);
    }

    /**
     * Not part of ProductManager, so callers reach it only through the concrete type.
     */
    public String getShortProductId() {
        return shortProductId;
    }

    public boolean getGatewayMode() {
        return isGatewayMode;
    }


    /**
     * True only for a non-null K044B entry whose deviceBindCount is present and at least 10: a
     * count of 9 gives false and 10 gives true.
     */
    public static boolean isLimitK044X(GatewayListBean bean) {
        if (bean == null) return false;
        if (!TextUtils.equals(bean.deviceTypeCode, "K044B")) return false;
        if (bean.deviceBindCount == null) return false;
        return bean.deviceBindCount >= 10;
    }

    /**
     * K044X网关 子设备限制(10个)
     **/
    public static boolean isLimitK044XList(List< DeviceResponse > deviceBoolean) {
        // Skips entries whose zigbeeTypeEnum is RC03. The result is true only when at least one
        // other entry exists and each of them is a K044B with a bind count of at least 10, so an
        // empty or RC03-only list gives false. [RC03, K044B with 10] gives true; [K044B with 10,
        // K044B with 3] stops at the second entry and gives false. The list and its elements must
        // be non-null, because zigbeeTypeEnum is read before the null check.
        boolean bool = true;
        boolean hasGateway = false;

        for (int i = 0; i < deviceBoolean.size(); i++) {
            if (!TextUtils.equals(deviceBoolean.get(i).zigbeeTypeEnum, "RC03")) {
                hasGateway = true;
                DeviceResponse logic = deviceBoolean.get(i);
                boolean isK044XWhiteCheck = (logic != null && TextUtils.equals(logic.deviceTypeCode, "K044B") && logic.deviceBindCount != null && logic.deviceBindCount >= 10);
                if (!isK044XWhiteCheck) {
                    bool = false;
                    break;
                }
            }
        }

        bool = bool && hasGateway;
        Log.e("gem", "isK044BSkipAndHint: " + bool);
        // The toast is a side effect of every true result.
        if (bool) ToastUtils.showToast("当前网关最多添加10个子设备");

        return bool;
    }



}
