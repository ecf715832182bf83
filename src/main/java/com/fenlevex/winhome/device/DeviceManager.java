/*
 * Declares the device layer the app talks to: server queries for device lists, local device
 * insertion and update, MQTT connection control, listener registration and event notification.
 * Each query returns void and hands its result only to a NetworkManager.ApiCallback. Every
 * listener kind has a set and remove pair. Each notify method takes the same payload type as one
 * listener callback; for example, notifyArea and IAreaListener.onAreaUpdate both take AreaMqtt.
 * The closing int constants name the BLE provisioning states that the state classes pass to
 * BluetoothManager.setCurrentState.
 */
package com.fenlevex.winhome.device;

import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.fenlevex.winhome.adapter.SubDeviceListAdapter;
import com.fenlevex.winhome.adapter.model.CustomDateBean;
import com.fenlevex.winhome.data.AreaMqtt;
import com.fenlevex.winhome.data.Data;
import com.fenlevex.winhome.data.GatewayMqtt;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.device.state.IDeviceStatusRefreshListener;
import com.fenlevex.winhome.mqtt.model.BindProductReply;
import com.fenlevex.winhome.mqtt.model.DoorLockReply;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceListResponse;
import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.ArrayList;
import java.util.List;

public interface DeviceManager {
    List<CustomDateBean> getZigbDeviceList();

    void setZigbDeviceList(List<CustomDateBean> zigbDeviceList);

    String getSwitchDeviceId();


    void insertDevice(Device device);

    void insertDevices(List<Device> deviceList);

    void getRoomDevices(Integer pageNo, Integer pageSize, Integer roomId,  NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback);

    /**
     * @param roomId 房间id，传入该参数则获取房间内可执行的设备列表
     * @param callback
     */
    void getExecutableDevices(Integer roomId, boolean excludeSelf, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback);

    void getTriggerableDevices(NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback);

    /**
     * Overload of the room-less form above that adds a room id and an includeAllIfEmpty flag, the
     * same pair getRoomExcludedDevices takes.
     */
    void getTriggerableDevices(Integer roomId, boolean includeAllIfEmpty, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback);

    void getSceneExecutableDevices(NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback);

    void getDeviceListByCategory(Integer pageNo, Integer pageSize, Integer deviceTypeCode, Integer kindId,
                                 NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback);

    /**
     * Nine paging and filter values come before the callback in this fixed order; the Boolean
     * filters are objects, so null can be passed for them.
     */
    void getDeviceListByPage(Integer page, Integer size,
                             Integer categoryId, Integer floorId,
                             Boolean online, Boolean isMine,
                             Boolean isGroup, String ctrlAbility,
                             String keyword,
                             NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback);

    /**
     * This and getGatewayList deliver one DeviceListResponse, unlike the queries above, which
     * deliver an ArrayList<DeviceResponse>.
     */
    void getDeviceList(NetworkManager.ApiCallback<DeviceListResponse> callback);

    void getGatewayList(NetworkManager.ApiCallback<DeviceListResponse> callback);

    void startBindingProgress();

    void updateDevice(Device device, boolean attributeFilter, boolean online);

    /**
     * The room id here is a primitive int, so unlike the Integer room ids elsewhere it cannot be
     * null.
     */
    void getRoomExcludedDevices( int roomId,  boolean includeAllIfEmpty, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> callback);

    void removeLightGroupIndex(String index);

    void switchDevice(Device device, SubDeviceListAdapter.DismissListener dismissListener);

    void switchScene(Device device, SubDeviceListAdapter.DismissListener dismissListener);

    //######MQTT######
    List<Device> getAllDevices();

    IConnectNotifyListener getIConnectNotifyListener();


    void connectToMqtt();

    void disconnectFromMqtt();

    //######添加监听器######
    void setDeviceStatusRefreshListener(IDeviceStatusRefreshListener listener);


    /**
     * Pairs with setDeviceStatusRefreshListener; that listener type lives in the state package and
     * receives raw JSON strings, not Device objects.
     */
    void removeDeviceStatusRefreshListener(IDeviceStatusRefreshListener listener);

    void setOnDeviceUpgradeListener(IDeviceUpgradeListener listener);

    void removeOnDeviceUpgradeListener(IDeviceUpgradeListener listener);

    void setOnGatewayLocalModeListener(IGatewayLocalModeListener listener);

    void removeOnGatewayLocalModeListener(IGatewayLocalModeListener listener);

    void setOnDeviceListener(IDeviceListener listener);

    void removeOnDeviceListener(IDeviceListener listener);

    void setOnAreaListener(IAreaListener listener);

    void removeOnAreaListener(IAreaListener listener);

    void setOnBindListener(IBindListener listener);

    void removeOnBindListener(IBindListener listener);

    void setOnWifiLockListener(IWifiLockListener listener);

    void removeOnWifiLockListener(IWifiLockListener listener);

    //######通知事件######
    void notifyProductBinded(BindProductReply bindProductReply);

    void notifyArea(AreaMqtt areaMqtt);

    void notifyDoorLockReply(DoorLockReply doorLockReply);

    void notifyDeviceInsert(Device deviceData);

    /**
     * Takes the prior and the new Device, matching IDeviceListener.OnDeviceUpdated2 rather than
     * the one-argument OnDeviceUpdated.
     */
    void notifyDeviceUpdated(Device originDeviceData, Device deviceData);

    void notifyDeviceUpgrade(Data data);

    void notifyGatewayLocalMode(GatewayMqtt gatewayMqtt);

    //######Ble######
    int INIT_STATE = 0;
    /**
     * Interface fields are implicitly public static final. The values are labels, not an order:
     * the state classes move scanning (2) to scanned (1), scanned to connecting (3), and a
     * disconnect from connected (4) back to INIT_STATE (0).
     */
    int SCANNED_STATE = 1;
    int SCANNING_STATE = 2;
    int CONNECTING_STATE = 3;
    int CONNECTED_STATE = 4;
}
