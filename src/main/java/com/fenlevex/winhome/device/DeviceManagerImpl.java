/*
 * Keeps the app's in-memory device cache and routes MQTT push messages, UDP binding replies and
 * user switch actions to registered listeners. connectToMqtt sets up the MQTT link, registers the
 * shared push listener and subscribes to the raw_pull topic. Each pushed message is then decoded
 * in onNotify and dispatched by message type to bind, door-lock, upgrade, gateway-mode, area,
 * status-refresh or device listeners. Switch and scene actions choose a network call from the
 * device's Zigbee type and close the caller's dialog through a dismiss listener once the request
 * ends. All listener lists, deviceList and the static door-lock fields live on one lazily created
 * shared instance, and failed connects and subscribes retry a bounded number of times.
 */
package com.fenlevex.winhome.device;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;
import com.google.gson.Gson;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.adapter.model.CustomDateBean;
import com.fenlevex.winhome.colorlight.ColorTempLightImpl;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.AreaMqtt;
import com.fenlevex.winhome.data.Data;
import com.fenlevex.winhome.data.GatewayMqtt;
import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.device.state.IDeviceStatusRefreshListener;
import com.fenlevex.winhome.eventbus.CategoryIdToNullEvent;
import com.fenlevex.winhome.eventbus.LoginOutEvent;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.mqtt.IMqttCallback;
import com.fenlevex.winhome.mqtt.MqttManager;
import com.fenlevex.winhome.mqtt.SysMessagePB;
import com.fenlevex.winhome.mqtt.model.BindProductReply;
import com.fenlevex.winhome.mqtt.model.DeviceStatus;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.CommonResponse;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.DeviceListBody;
import com.fenlevex.winhome.network.body.SwitchDeviceBody;
import com.fenlevex.winhome.network.response.DeviceListResponse;
import com.fenlevex.winhome.network.response.DeviceResponse;
import com.fenlevex.winhome.socket.listener.OnMessageReceiveListener;
import com.fenlevex.winhome.socket.manager.SocketManager;
import com.fenlevex.winhome.utils.Md5Utils;
import com.fenlevex.winhome.utils.StringUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class DeviceManagerImpl implements DeviceManager {
    private static final String TAG = DeviceManagerImpl.class.getSimpleName();

    /**
     * Single shared instance. It is created lazily on the first getInstance call and is never
     * replaced afterwards.
     */
    private static DeviceManagerImpl deviceManager = null;

    /**
     * Creates the instance on first use, with no locking, and returns the same object on every
     * later call. The constructor builds MyHandler, so the thread that makes the first call
     * decides which Looper the reconnect messages run on.
     */
    public static DeviceManager getInstance() {
        if (deviceManager == null) {
            deviceManager = new DeviceManagerImpl();
        }
        return deviceManager;
    }

    /**
     * Push listener built once in the constructor. connectToMqtt registers it with LinkKit, and
     * getIConnectNotifyListener hands out the same object.
     */
    private IConnectNotifyListener notifyListener;
    /**
     * Together with executeMqttDeviceMac, this makes insertDevice keep the cached entry for that
     * MAC instead of replacing it.
     */
    public boolean executeMqttFlag;
    private String executeMqttDeviceMac;
    /**
     * Suffix of the subscribed topic. connectToMqtt puts "/<productKey>/<deviceName>" in front of
     * it.
     */
    private final String TOPIC_CHANNEL = "/user/raw_pull";
    /**
     * Cached devices. The field is public and getAllDevices returns this same list, so changes
     * made by callers land directly in the cache.
     */
    public ArrayList<Device> deviceList;

    private ArrayList<IDeviceListener> deviceListeners;
    private ArrayList<IBindListener> bindListeners;
    private ArrayList<IDeviceUpgradeListener> upgradeListeners = new ArrayList<>();
    private ArrayList<IGatewayLocalModeListener> lmListeners = new ArrayList<>();
    private ArrayList<IAreaListener> areaListeners = new ArrayList<>();
    private List<IWifiLockListener> wifiLockListeners;
    private ConfigService configService;
    private SocketManager socketManager;
    private String switchDeviceId;

    /**
     * Values compared against SysMessage.getMsgType() in onNotify. Any type not listed here falls
     * through to the cmd-based branch.
     */
    private final int MSG_TYPE_BIND_GATEWAY = 2;
    private final int MSG_TYPE_BIND_DEVICE = 6;
    private final int MSG_TYPE_BIND_SCENE = 2000;
    private final int MSG_TYPE_WIFI_LOCK = 2001;
    private final int MSG_TYPE_DECICE_UPGRADE = 2003;//设备升级
    private final int MSG_TYPE_DECICE_UPGRADE_V2_0 = 2022;//设备升级v2.0
    private final int MSG_TYPE_GATEWAY_LOCAL_MODE = 3002;//网关局域网模式切换
    private final int MSG_TYPE_AREA_UPDATE = 2050;//区域更新
    /**
     * Set to true when MQTT initialisation succeeds.
     */
    public static boolean isMqttInitDone;
    /**
     * Count of consecutive failed MQTT initialisations. It is reset to 0 on success or once the
     * retry limit is passed.
     */
    private int reConnectToMqttNum;
    /**
     * Static because subscribeLinkKit is static. It counts consecutive failed subscribe attempts.
     */
    private static int reSubscribeNum;
    private ArrayList<IDeviceStatusRefreshListener> idsrList;
    private List<CustomDateBean> zigbDeviceList;
    /**
     * Reconnect scheduler. Any message it receives, whatever its what value, calls connectToMqtt
     * again.
     */
    private final MyHandler mHandler;
    /**
     * Latest door-lock state and battery value taken from a door-lock reply. They are updated only
     * when the reply carries those fields.
     */
    public  static String wifiLockStateEnum;
    public  static int electricNum;
    /**
     * Last door-lock reply with non-null data. setOnWifiLockListener replays it to listeners.
     */
    private DoorLockReply latestDoorLockReply;

    private DeviceManagerImpl() {
        notifyListener = new IConnectNotifyListener() {
            @Override
            public void onNotify(String connectId, String topic, AMessage aMessage) {
                Log.e(TAG, "Mqtt Notification Received");
                // The raw payload bytes go through StringUtils.formatByteArray before protobuf
                // parsing. Any parse or JSON failure below is caught by the outer catch, and the
                // message is dropped.
                final byte[] message = StringUtils.formatByteArray((byte[]) aMessage.getData());

                try {
                    SysMessagePB.SysMessage sysMessage = SysMessagePB.SysMessage.parseFrom(message);

                    if (sysMessage == null || sysMessage.getContent() == null) return;

                    String msgString = sysMessage.getContent().toStringUtf8();
                    Log.e(TAG, "Mqtt content message: " + msgString.trim());
                    if (TextUtils.isEmpty(msgString)) return;

                    // Gateway-bind and device-bind replies share one JSON shape and go only to the
                    // bind listeners.
                    if (sysMessage.getMsgType() == MSG_TYPE_BIND_GATEWAY || sysMessage.getMsgType() == MSG_TYPE_BIND_DEVICE) {
                        BindProductReply reply = new Gson().fromJson(msgString.trim(), BindProductReply.class);
                        if (reply != null) {
                            notifyProductBinded(reply);
                        }
                    } else if (sysMessage.getMsgType() == MSG_TYPE_WIFI_LOCK) {
                        DoorLockReply doorLock = new Gson().fromJson(msgString.trim(), DoorLockReply.class);
                        Log.e(TAG, "onNotify: doorLock.data.token received: " + (doorLock != null && doorLock.data != null && doorLock.data.token != null));
                        // A "disconnectOldMqtt" command logs this session out only when its token
                        // differs, ignoring case, from the MD5 of the current access token. A
                        // token that matches, or is missing, is ignored. Any other command,
                        // including a null parse result, goes to notifyDoorLockReply.
                        if (doorLock != null && TextUtils.equals("disconnectOldMqtt",doorLock.cmdapp)) {
                            if (doorLock.data != null && doorLock.data.token != null && (!doorLock.data.token.equalsIgnoreCase(Md5Utils.md5(ConfigService.getInstance().getAccessToken())))) {
                                Log.e(TAG, "Wifi锁: disconnectFromMqtt");
                                disconnectFromMqtt();
                                EventBus.getDefault().post(new LoginOutEvent());
                            }
                        }else {
                            notifyDoorLockReply(doorLock);
                        }
                        // Device listeners get the raw JSON for every door-lock message, including
                        // the logout case.
                        for (int i = 0; i < deviceListeners.size(); i++) {
                            deviceListeners.get(i).OnDeviceUpdatedJson(msgString.trim());
                        }
                    } else if (sysMessage.getMsgType() == MSG_TYPE_DECICE_UPGRADE || sysMessage.getMsgType() == MSG_TYPE_DECICE_UPGRADE_V2_0) {
                        // Parse errors are caught here, so a malformed upgrade, gateway-mode or
                        // area payload is logged without reaching the outer catch.
                        try {
                            Log.e("gem", "onNotify: " + msgString.trim());
                            Data data = new Gson().fromJson(msgString.trim(), Data.class);
                            if (data != null) {
                                notifyDeviceUpgrade(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (sysMessage.getMsgType() == MSG_TYPE_GATEWAY_LOCAL_MODE) {
                        try {
                            Log.e("gem", "onNotify: " + msgString.trim());
                            GatewayMqtt gatewayMqtt = new Gson().fromJson(msgString.trim(), GatewayMqtt.class);
                            if (gatewayMqtt != null) {
                                notifyGatewayLocalMode(gatewayMqtt);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (sysMessage.getMsgType() == MSG_TYPE_AREA_UPDATE) {
                        try {
                            Log.e("gem", "onNotify: " + msgString.trim());
                            AreaMqtt data = new Gson().fromJson(msgString.trim(), AreaMqtt.class);
                            if (data != null) {
                                notifyArea(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Area updates also go to device listeners as raw JSON, even when parsing
                        // AreaMqtt failed.
                        for (int i = 0; i < deviceListeners.size(); i++) {
                            deviceListeners.get(i).OnDeviceUpdatedJson(msgString.trim());
                        }
                    } else {
                        if (TextUtils.isEmpty(msgString.trim())) { return; }
                        // getString throws when the payload has no "cmd" key. The outer catch then
                        // drops the whole message, so the DeviceStatus path below is never
                        // reached.
                        String cmd = new JSONObject(msgString).getString("cmd");
                        // cmd "800" goes only to the status-refresh listeners, and cmd "6010" only
                        // to device listeners as raw JSON. Any other cmd is read as a DeviceStatus
                        // list.
                        if (!TextUtils.isEmpty(cmd) && TextUtils.equals(cmd,"800")) {
                            for (int i = 0; i < idsrList.size(); i++) {
                                idsrList.get(i).deviceStatusRefresh(msgString);
                            }
                        } else if (!TextUtils.isEmpty(cmd) && TextUtils.equals(cmd,"6010")) {
                            for (int i = 0; i < deviceListeners.size(); i++) {
                                deviceListeners.get(i).OnDeviceUpdatedJson(msgString.trim());
                            }
                        } else {
                            DeviceStatus deviceStatus = new Gson().fromJson(msgString.trim(), DeviceStatus.class);
                            if (deviceStatus != null && deviceStatus.data != null) {
                                for (int j = 0; j < deviceStatus.data.size(); j++) {
                                    Device device = deviceStatus.data.get(j);
                                    // An endpoint index of -1 marks the main endpoint. Each entry
                                    // is passed on without the rename step (isPostNotify false).
                                    boolean isMainEndpoint = device.getEndpointIndex() == -1;
                                    updateDevice(device, isMainEndpoint, false);
                                }
                            }
                            for (int i = 0; i < deviceListeners.size(); i++) {
                                deviceListeners.get(i).OnDeviceUpdatedJson(msgString.trim());
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldHandle(String connectId, String topic) {
                // Returning true accepts pushes from every connection and topic.
                return true;
            }

            @Override
            public void onConnectStateChange(String connectId, ConnectState connectState) {

            }
        };

        // These list fields are created here. upgradeListeners, lmListeners and areaListeners are
        // created at their declarations instead.
        deviceList = new ArrayList<>();
        deviceListeners = new ArrayList<>();
        bindListeners = new ArrayList<>();
        wifiLockListeners = new ArrayList<>();

        configService = ConfigService.getInstance();
        socketManager = SocketManager.getInstance(FenlevexSmart.getAppContext());
        idsrList = new ArrayList<>();
        mHandler = new MyHandler();

    }

    /**
     * Checks whether changedDevice matches the cached entry at index i in one of three ways. The
     * first is equal ids. The second is changedDevice's id equal to that entry's MAC plus "_" plus
     * its endpoint index, e.g. MAC "AB12" with index 2 gives "AB12_2". The third is a
     * main-endpoint update whose id contains "-1" and whose MAC equals the entry's.
     */
    private boolean isEndpointUpdate(Device changedDevice, int i, boolean isMainEndpoint) {
        return changedDevice.getId() != null && changedDevice.getId().equals(deviceList.get(i).getId())
                || changedDevice.getId().equals(deviceList.get(i).getMacAddress() + "_" + deviceList.get(i).getEndpointIndex())
                || (isMainEndpoint && changedDevice.getId().contains("-1")
                && changedDevice.getDeviceMac() != null && changedDevice.getDeviceMac().equals(deviceList.get(i).getDeviceMac()));
    }

    /**
     * Same main-endpoint test as the last clause of isEndpointUpdate, without comparing against a
     * cached entry's MAC.
     */
    private boolean isEndpointUpdateV2(Device changedDevice, boolean isMainEndpoint) {
        return isMainEndpoint && changedDevice.getId().contains("-1")
                && changedDevice.getDeviceMac() != null;
    }


    @Override
    public void connectToMqtt() {
        Log.e(TAG, "reConnectToMqttNum= "+reConnectToMqttNum);
        Log.e(TAG, "connectToMqtt: disconnectFromMqtt");
        // The push listener is registered before init, so messages that arrive right after the
        // subscribe reach onNotify.
        LinkKit.getInstance().registerOnPushListener(notifyListener);
        MqttManager.init(FenlevexSmart.getAppContext(),
                configService.getProductKey(),
                configService.getDeviceName(),
                configService.getDeviceSecret(),
                "", new IMqttCallback() {
                    @Override
                    public void onError(AError aError) {
                        Log.e(TAG, "初始化失败: Error = [" + aError.getMsg() + "] reConnectToMqttNum" + reConnectToMqttNum);
                        // The counter is checked before it is incremented. Failures with the
                        // counter at 0, 1, 2 and 3 each schedule a retry 10 seconds later, which
                        // makes four retries. The fifth consecutive failure resets the counter to
                        // 0 and stops retrying.
                        if (reConnectToMqttNum <= 3) {
                            reConnectToMqttNum++;
                            mHandler.sendEmptyMessageDelayed(0,10000);
                        } else {
                            reConnectToMqttNum = 0;
                        }
                    }

                    @Override
                    public void onInitDone(Object o) {
                        Log.e(TAG, "初始化成功: data = [" + o + "] reConnectToMqttNum" + reConnectToMqttNum);
                        reConnectToMqttNum = 0;
                        isMqttInitDone = true;
                        try {
                            MqttSubscribeRequest request = new MqttSubscribeRequest();
                            request.isSubscribe = true;
                            // For product key "pk" and device name "dn", the topic is
                            // "/pk/dn/user/raw_pull". A config read that throws is caught and only
                            // logged, so no subscription is made.
                            request.topic = "/" + configService.getProductKey() + "/"
                                    + configService.getDeviceName() + TOPIC_CHANNEL;
                            subscribeLinkKit(request);
                        } catch (Exception e) {
                            Log.e(TAG, "数据异常");
                        }

                    }
                });
    }

    /**
     * Subscribes, and on failure calls itself again right away with the same request. As with
     * connect, four retries are allowed before the counter resets. Success resets the counter too.
     */
    public static void subscribeLinkKit(final MqttSubscribeRequest mqttSubscribeRequest) {
        LinkKit.getInstance().subscribe(mqttSubscribeRequest, new IConnectSubscribeListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "订阅成功");
                reSubscribeNum = 0;
            }

            @Override
            public void onFailure(AError aError) {
                Log.e(TAG, "订阅失败");
                if (reSubscribeNum <= 3) {
                    reSubscribeNum++;
                    subscribeLinkKit(mqttSubscribeRequest);
                } else {
                    reSubscribeNum = 0;
                }
            }
        });
    }

    @Override
    public void disconnectFromMqtt() {
        // Shuts the MQTT link down through MqttManager. The onNotify logout path also calls this.
        MqttManager.deInit();
    }

    @Override
    public void switchDevice(Device device, final SubDeviceListAdapter.DismissListener dismissListener) {
        final String zigbeeTypeEnum = device.getZigbeeTypeEnum();
        if (TextUtils.isEmpty(zigbeeTypeEnum)) {
            ToastUtils.showToast("未知设备类型");
            return;
        }
        // Recorded before any request so getSwitchDeviceId can report which device is being
        // switched.
        switchDeviceId = device.getId();


        if (TextUtils.equals(zigbeeTypeEnum, "OnOffSwitch")) {
            SwitchDeviceBody request = new SwitchDeviceBody();
            final String deviceMac = device.getDeviceMac();
            final String deviceIndex = String.valueOf(device.getEndpointIndex());
            String attrValue = null;
            // With no attributes, the request turns the switch on ("1"). Otherwise the attribute
            // whose hex id is 393216 is inverted: "1" becomes "0", and any other value becomes
            // "1". If no attribute has that id, attrvalue stays null.
            if (device.getAttrs() == null || device.getAttrs().isEmpty()) {

                attrValue = "1";
            } else {
                for (Attribute attr : device.getAttrs()) {

                    if (attr.getAttrHex() == 393216L) {
                        if (attr.getAttrValue().equals("1")) {
                            attrValue = "0";
                        } else {
                            attrValue = "1";
                        }
                    }

                }
            }

            request.devicemac = deviceMac;
            request.deviceindex = deviceIndex;
            request.attrvalue = attrValue;

            NetworkManager.switchDevice(request, new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    onDismiss(dismissListener);
                    Log.d(TAG, "控制开关成功");
                }

                @Override
                public void onError(String code, String message) {
                    onDismiss(dismissListener);
                    ToastUtils.showToast(message);
                }

                @Override
                public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                    onDismiss(dismissListener);
                }
            });
        } else if (TextUtils.equals(zigbeeTypeEnum, "ColorTempLight") || TextUtils.equals(zigbeeTypeEnum, "RgbCw") || TextUtils.equals(zigbeeTypeEnum, "RGBCW2")
                || TextUtils.equals(zigbeeTypeEnum, "RGB") || TextUtils.equals(zigbeeTypeEnum, "CW") || TextUtils.equals(zigbeeTypeEnum, "DimmingLamp")
                || TextUtils.equals(zigbeeTypeEnum, "WallSocket") || TextUtils.equals(zigbeeTypeEnum, "PortableSocket1") || TextUtils.equals(zigbeeTypeEnum, "PortableSocket2")
                || TextUtils.equals(zigbeeTypeEnum, "RelayOnOff")) {
            String opcode = null;
            String ifSwitchon = null;
            // Logic groups and RelayOnOff get an explicit "close" or "open" from the current
            // state. Other types send "toggle". In both cases ifSwitchon is the target state, e.g.
            // a device that is off sends "on".
            if (TextUtils.equals("yes", device.getIfLogicGroupEnum()) || TextUtils.equals(zigbeeTypeEnum, "RelayOnOff")) {
                opcode = device.isSwitchOn() ? "close" : "open";
                ifSwitchon = !device.isSwitchOn() ? "on" : "off";
            } else {
                opcode = "toggle";
                ifSwitchon = !device.isSwitchOn() ? "on" : "off";
            }

            ColorTempLightImpl.getInstance().operateEndpointZigbeeZcl(opcode, ifSwitchon, device.getDeviceId(), System.currentTimeMillis(), new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    onDismiss(dismissListener);
                }

                @Override
                public void onError(String code, String message) {
                    super.onError(code, message);
                    onDismiss(dismissListener);
                    ToastUtils.showToast(message);
                    // Error code "801" posts both category events after the toast, so category
                    // screens reset and reload.
                    if (TextUtils.equals("801", code)) {
                        EventBus.getDefault()
                                .post(new CategoryIdToNullEvent());
                        EventBus.getDefault()
                                .post(new ProductCategoryListEvent());
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                    onDismiss(dismissListener);
                }
            });
        } else if (TextUtils.equals(zigbeeTypeEnum, "AirConditioning") || TextUtils.equals(zigbeeTypeEnum, "TemperatureController") || TextUtils.equals(zigbeeTypeEnum, "FloorHeater")
                || TextUtils.equals(zigbeeTypeEnum, "AirFresher") || TextUtils.equals(zigbeeTypeEnum, "VRV2")) {
            String opcode = null;
            // Climate-type devices use only open or close from the current state and send no
            // target state.
            opcode = device.isSwitchOn() ? "close" : "open";

            ColorTempLightImpl.getInstance().operateEndpointZigbeeZcl(opcode, null, device.getDeviceId(), System.currentTimeMillis(), new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    onDismiss(dismissListener);
                }

                @Override
                public void onError(String code, String message) {
                    super.onError(code, message);
                    onDismiss(dismissListener);
                    ToastUtils.showToast(message);
                }

                @Override
                public void onFailure(Call<CommonResponse<Object>> call, Throwable t) {
                    super.onFailure(call, t);
                    onDismiss(dismissListener);
                }
            });
        }


    }

    @Override
    public void switchScene(Device device, final SubDeviceListAdapter.DismissListener dismissListener) {
        if (TextUtils.isEmpty(device.getZigbeeTypeEnum())) {
            ToastUtils.showToast("未知设备类型");
            return;
        }
        switchDeviceId = device.getId();
        String deviceId = null;
        String deviceTypeEnum = null;

        switch (device.getZigbeeTypeEnum()) {
            case "OnOffSwitch":
            case "RelayOnOff":
                String itemId = device.getDataId();
                deviceTypeEnum = device.getDataTypeEnum();
                deviceId = device.getDeviceId();
                // When the device lacks its device id or data type, both come from the first
                // cached device with the same id.
                if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceTypeEnum)) {
                    for (int i = 0; i < getAllDevices().size(); i++) {
                        Device device2 = getAllDevices().get(i);
                        if (TextUtils.equals(device2.getId(), device.getId())) {
                            deviceId = device2.getDeviceId();
                            deviceTypeEnum = device2.getDataTypeEnum();
                            break;
                        }
                    }
                }
                // A non-null data id takes priority over any device id found above.
                if (itemId != null) {
                    deviceId = itemId;
                }

                NetworkManager.onDeviceClick(deviceId, deviceTypeEnum, new NetworkManager.ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        Log.d(TAG, "控制开关绑定情景成功");
                    }

                    @Override
                    public void onError(String code, String message) {
                        super.onError(code, message);
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                });
                break;
        }

    }

    /**
     * Null-safe helper that the switchDevice callbacks use to close the caller's dialog.
     */
    private void onDismiss(SubDeviceListAdapter.DismissListener dismissListener) {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void insertDevice(Device device) {
        for (int i = 0; i < deviceList.size(); i++) {
            Device deviceTemp = deviceList.get(i);
            if (deviceTemp != null && !TextUtils.isEmpty(deviceTemp.getDeviceMac())
                    && TextUtils.equals(deviceTemp.getDeviceMac(), device.getDeviceMac())
                    && !TextUtils.isEmpty(deviceTemp.getDeviceId()) && TextUtils.equals(deviceTemp.getDeviceId(), device.getDeviceId())) {
                //同一个设备的更新，正在执行mqtt操作的设备不替换
                if (executeMqttFlag && !TextUtils.isEmpty(executeMqttDeviceMac) && TextUtils.equals(executeMqttDeviceMac, device.getDeviceMac())) {
                    return;
                }
                deviceList.set(i, device);
                return;
            }
        }
        deviceList.add(0, device);
    }


    @Override
    public void insertDevices(List<Device> deviceList) {
        // A null or empty list leaves the current cache unchanged. Otherwise the cache is rebuilt
        // by inserting each item at index 0, which reverses the order: [A, B, C] is stored as [C,
        // B, A].
        if (deviceList != null && deviceList.size() > 0) {
            this.deviceList.clear();
            for (int i = 0; i < deviceList.size(); i++) {
                this.deviceList.add(0, deviceList.get(i));
            }
        }
    }

    @Override
    public void updateDevice(Device changedDevice, boolean isMainEndpoint, boolean isPostNotify) {
        if (isPostNotify && !TextUtils.isEmpty(changedDevice.getName())) {
            changedDevice.setName(changedDevice.getName());
        }
        notifyDeviceUpdated(changedDevice,changedDevice);
    }

    @Override
    public void setOnDeviceListener(IDeviceListener listener) {
        deviceListeners.add(listener);
    }

    @Override
    public void removeOnDeviceListener(IDeviceListener listener) {
        if (deviceListeners != null && deviceListeners.size() > 0) {
            deviceListeners.remove(listener);
        }
    }

    @Override
    public void setOnBindListener(IBindListener listener) {
        bindListeners.add(listener);
    }

    @Override
    public void removeOnBindListener(IBindListener listener) {
        bindListeners.remove(listener);
    }

    @Override
    public void notifyDeviceInsert(Device device) {
        // Listeners are told about insertion only when the device's id is empty.
        if (TextUtils.isEmpty(device.getId())) {
            for (int i = 0; i < deviceListeners.size(); i++) {
                deviceListeners.get(i).OnDeviceInsert(device);
            }
        }
    }

    @Override
    public void notifyDeviceUpdated(Device device, Device lastDevice) {
        if (device != null) {
            // Each listener gets both callbacks in order: OnDeviceUpdated first, then
            // OnDeviceUpdated2.
            for (int i = 0; i < deviceListeners.size(); i++) {
                IDeviceListener listener = deviceListeners.get(i);
                listener.OnDeviceUpdated(device);
                listener.OnDeviceUpdated2(device, lastDevice);
            }
        }
    }

    @Override
    public void notifyProductBinded(BindProductReply reply) {
        if (reply != null) {
            for (int i = 0; i < bindListeners.size(); i++) {
                bindListeners.get(i).OnBindReplied(reply);
            }
        }
    }

    @Override
    public void startBindingProgress() {
        // Each call adds a new UDP listener. A "GADR" reply saves the gateway address and restarts
        // the broadcast with the Wi-Fi info string. A "FIN" reply stops the socket.
        socketManager.getUdpSocket().addOnMessageReceiveListener(new OnMessageReceiveListener() {
            @Override
            public void onMessageReceived(String type, String ip, String port) {
                if ("GADR".equals(type)) {
                    configService.setGatewayIpAddress(ip);
                    configService.setGatewayPort(port);
                    socketManager.stopBroadcast();
                    // If the SSID or password is empty, genWifiInfoString returns "", and that
                    // empty string is what gets broadcast.
                    socketManager.startBroadcast(genWifiInfoString(), 60, 2);
                } else if ("FIN".equals(type)) {
                    socketManager.stopSocket();
                }
            }
        });
    }

    @Override
    public void getGatewayList(NetworkManager.ApiCallback<DeviceListResponse> callback) {
        DeviceListBody deviceBody = new DeviceListBody();
        // Gateway list and device list use the same request body and differ only in deviceGwType
        // (0 versus 1). The device list also sets pagination to 0.
        deviceBody.deviceGwType = 0;
        deviceBody.familyId = ConfigService.getInstance().getFamilyId();
        NetworkManager.getDeviceList(deviceBody, callback);
    }

    @Override
    public void getDeviceList(NetworkManager.ApiCallback<DeviceListResponse> callback) {
        DeviceListBody deviceBody = new DeviceListBody();
        deviceBody.pagination = 0;
        deviceBody.deviceGwType = 1;
        deviceBody.familyId = ConfigService.getInstance().getFamilyId();
        NetworkManager.getDeviceList(deviceBody, callback);
    }

    @Override
    public void getRoomDevices(Integer roomId, Integer groupId, Integer pageIncludeGW, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback) {
        // Each of these overloads fills positional slots of one NetworkManager.getDeviceList call.
        // The slot, not the caller's parameter name, decides which filter a value becomes, so
        // check NetworkManager's parameter order before moving any argument.
        NetworkManager.getDeviceList(roomId, groupId, null, pageIncludeGW, null, null, null, null, callback);
    }

    @Override
    public void getRoomExcludedDevices(int pageIncludeGW, boolean excludeBlack, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback) {
        NetworkManager.getDeviceList(null, null, null, pageIncludeGW, excludeBlack, null, null, "black", callback);
    }

    @Override
    public void getExecutableDevices(Integer roomId, boolean isExecutable, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback) {
        NetworkManager.getDeviceList(null, null, null, roomId, null, isExecutable, null, "black", callback);
    }

    @Override
    public void getSceneExecutableDevices(NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback) {
        NetworkManager.getDeviceList(null, null, null, null, null, true, null, null, callback);
    }

    @Override
    public void getTriggerableDevices(Integer roomId, boolean isTriggerable, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback) {
        NetworkManager.getDeviceList(null, null, null, roomId, null, null, isTriggerable, null, callback);
    }

    @Override
    public void getTriggerableDevices(NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback) {
        NetworkManager.getDeviceList(null, null, null, null, null, null, true, "black", callback);
    }

    @Override
    public void getDeviceListByCategory(Integer createTimeOrderBy, Integer pageSize, Integer pageIndex, Integer pageIncludeGW, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback) {
        NetworkManager.getDeviceList(createTimeOrderBy, pageSize, pageIndex, pageIncludeGW, null, null, null, null, callback);
    }

    @Override
    public void getDeviceListByPage(Integer createTimeOrderBy, Integer pageSize, Integer pageIndex, Integer pageIncludeGW, Boolean excludeBlack, Boolean excludeBound, Boolean excludeLocal, String onlyCollect, String onlyTypeEnum, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback) {
        NetworkManager.getDeviceListByPage(createTimeOrderBy, pageSize, pageIndex, pageIncludeGW,excludeBlack,excludeBound,excludeLocal,onlyCollect,onlyTypeEnum,callback);
    }

    /**
     * Builds four newline-terminated lines: "SSID:", "PWD:", "FamilyID:" and "CODE:", each
     * followed by its value. The code is the current access token.
     */
    private String genWifiInfoString() {
        String wifiSsid = configService.getWifiSsid();
        String wifiPassword = configService.getWifiPassword();

        if (TextUtils.isEmpty(wifiSsid) || TextUtils.isEmpty(wifiPassword)) return "";

        // Concatenating with "" turns the family id into text, whatever its numeric type.
        String familyId = "" + ConfigService.getInstance().getFamilyId();
        String accessToken = ConfigService.getInstance().getAccessToken();

        StringBuffer sb = new StringBuffer();

        sb.append("SSID:").append(wifiSsid)
                .append("\n").append("PWD:").append(wifiPassword)
                .append("\n").append("FamilyID:").append(familyId)
                .append("\n").append("CODE:").append(accessToken).append("\n");

        return sb.toString();
    }

    @Override
    public void notifyDoorLockReply(DoorLockReply doorLockReply) {
        if (doorLockReply != null && doorLockReply.data != null) {
            if (!TextUtils.isEmpty(doorLockReply.data.dataId)) {
                ConfigService.getInstance().setHxjPointId(doorLockReply.data.dataId);
            }
            if (!TextUtils.isEmpty(doorLockReply.data.deviceStateEnum)) {
                wifiLockStateEnum = doorLockReply.data.deviceStateEnum;
            }
            if (doorLockReply.data.doorLock != null) {
                electricNum = doorLockReply.data.doorLock.electricNum;
            }
            latestDoorLockReply = doorLockReply;
        }
        for (int i = 0; i < wifiLockListeners.size(); i++) {
            wifiLockListeners.get(i).onDoorLockReply(doorLockReply);
        }
    }

    @Override
    public void setOnWifiLockListener(IWifiLockListener listener) {
        // When the cached reply's state is "online", it is replayed through notifyDoorLockReply.
        // That notifies every registered lock listener again, not only the new one.
        wifiLockListeners.add(listener);
        //补发最新门锁数据
        if (latestDoorLockReply != null && TextUtils.equals(latestDoorLockReply.data.deviceStateEnum,"online")) {
            notifyDoorLockReply(latestDoorLockReply);
        }
    }

    @Override
    public void removeOnWifiLockListener(IWifiLockListener listener) {
        if (wifiLockListeners != null && wifiLockListeners.size() > 0) {
            wifiLockListeners.remove(listener);
        }
    }

    @Override
    public void setOnDeviceUpgradeListener(IDeviceUpgradeListener listener) {
        if (upgradeListeners != null) {
            upgradeListeners.add(listener);
        }

    }

    @Override
    public void removeOnDeviceUpgradeListener(IDeviceUpgradeListener listener) {
        if (upgradeListeners != null && upgradeListeners.size() > 0) {
            upgradeListeners.remove(listener);
        }
    }

    @Override
    public void notifyDeviceUpgrade(Data data) {
        // Null listener entries are skipped. The same rule holds for the gateway-mode and area
        // notifiers below.
        for (IDeviceUpgradeListener listener : upgradeListeners) {
            if (listener != null) {
                listener.onDeviceUpgrade(data);
            }
        }
    }

    @Override
    public void setOnGatewayLocalModeListener(IGatewayLocalModeListener listener) {
        if (lmListeners != null) {
            lmListeners.add(listener);
        }
    }

    @Override
    public void removeOnGatewayLocalModeListener(IGatewayLocalModeListener listener) {
        if (lmListeners != null && lmListeners.size() > 0) {
            lmListeners.remove(listener);
        }
    }

    @Override
    public void notifyGatewayLocalMode(GatewayMqtt gatewayMqtt) {
        for (IGatewayLocalModeListener listener : lmListeners) {
            if (listener != null) {
                listener.onGatewayLocalMode(gatewayMqtt);
            }
        }
    }

    @Override
    public void setOnAreaListener(IAreaListener listener) {
        if (areaListeners != null) {
            areaListeners.add(listener);
        }
    }

    @Override
    public void removeOnAreaListener(IAreaListener listener) {
        if (areaListeners != null && areaListeners.size() > 0) {
            areaListeners.remove(listener);
        }
    }

    @Override
    public void notifyArea(AreaMqtt gatewayMqtt) {
        for (IAreaListener listener : areaListeners) {
            if (listener != null) {
                listener.onAreaUpdate(gatewayMqtt);
            }
        }
    }

    @Override
    public List<Device> getAllDevices() {
        // Returns the live cache, not a copy.
        return deviceList;
    }

    @Override
    public String getSwitchDeviceId() {
        return switchDeviceId;
    }

    @Override
    public void setZigbDeviceList(List<CustomDateBean> beans) {
        if (zigbDeviceList == null) {
            zigbDeviceList = new ArrayList<>();
        }
        if (beans == null) {
            zigbDeviceList.clear();
            return;
        }
        for (int i = 0; i < beans.size(); i++) {
            boolean isTheSame = false;
            for (int j = 0; j < zigbDeviceList.size(); j++) {
                //有相同的更新状态
                if (TextUtils.equals(beans.get(i).getId(), zigbDeviceList.get(j).getId())) {
                    isTheSame = true;
                    zigbDeviceList.get(j).setChecked(beans.get(i).isChecked());
                    break;
                }
            }
            //没有相同的插入新数据
            if (!isTheSame) {
                zigbDeviceList.add(beans.get(i));
            }
        }
    }

    @Override
    public List<CustomDateBean> getZigbDeviceList() {
        return zigbDeviceList;
    }

    @Override
    public void removeLightGroupIndex(String deviceId) {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                if (TextUtils.equals(deviceId, deviceList.get(i).getDeviceId())) {
                    deviceList.remove(i);
                    return;
                }
            }
        }
    }

    @Override
    public void setDeviceStatusRefreshListener(IDeviceStatusRefreshListener listener) {
        idsrList.add(listener);
    }

    @Override
    public void removeDeviceStatusRefreshListener(IDeviceStatusRefreshListener listener) {
        if (idsrList != null && idsrList.size() > 0) {
            idsrList.remove(listener);
        }
    }

    @Override
    public IConnectNotifyListener getIConnectNotifyListener() {
        return notifyListener;
    }

    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Ignores the message contents and reconnects through the shared instance, so every
            // delayed message queued by the init error path becomes one reconnect attempt.
            super.handleMessage(msg);
            DeviceManagerImpl.getInstance().connectToMqtt();
        }
    }
}
