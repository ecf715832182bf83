/*
 * Declares asynchronous device operations: querying and updating message configuration, setting an
 * effect light configuration, listing bound devices by page, and binding a device or a scene to a
 * numbered slot. Every method returns void, so results can only come back through the
 * NetworkManager.ApiCallback passed in.
 */
package com.fenlevex.winhome.screen;

import com.fenlevex.winhome.data.model.MessageConfigBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.ArrayList;

public interface P1Manager {

    void appMsgConfigQuerybyDevice(String deviceId, NetworkManager.ApiCallback<MessageConfigBean> apiCallback);

    void appMsgConfigUpdateByDevice(String deviceId, String name, String value, NetworkManager.ApiCallback apiCallback);

    void effectLightConfig(String deviceId, String conf, NetworkManager.ApiCallback apiCallback);

    void getBindDeviceList(String deviceId, String page, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> apiCallback);

    String DEVICE_STATE_ONLINE = "online";
    String DEVICE_STATE_OFFLINE = "offline";

    void indexBindDevice(Integer slot, String deviceId, String mac, String page, String deviceName, NetworkManager.ApiCallback apiCallback);

    /**
     * Unlike indexBindDevice, the page argument here is an Integer rather than a String.
     */
    void indexnBindScene(Integer slot, String deviceId, String mac, Integer page, NetworkManager.ApiCallback apiCallback);

}
