/*
 * Eagerly created singleton whose six methods each forward their arguments unchanged and in the
 * same order to the NetworkManager static of the same name. Network work, threading and error
 * reporting therefore happen in NetworkManager, and results reach the caller only through the
 * supplied callback.
 */
package com.fenlevex.winhome.screen;

import com.fenlevex.winhome.data.model.MessageConfigBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.ArrayList;

public class P1ManagerImpl implements P1Manager {

    /**
     * Built when the class loads, and the constructor is private, so get() is the only way to
     * reach it and needs no locking.
     */
    private static P1ManagerImpl instance = new P1ManagerImpl();

    private P1ManagerImpl() {

    }

    public static P1Manager get() {
        return instance;
    }

    @Override
    public void appMsgConfigQuerybyDevice(String deviceId, NetworkManager.ApiCallback<MessageConfigBean> apiCallback) {
        NetworkManager.appMsgConfigQuerybyDevice(deviceId, apiCallback);
    }

    @Override
    public void appMsgConfigUpdateByDevice(String deviceId, String name, String value, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.appMsgConfigUpdateByDevice(deviceId, name, value, apiCallback);
    }

    @Override
    public void effectLightConfig(String deviceId, String conf, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.effectLightConfig(deviceId, conf, apiCallback);
    }

    @Override
    public void getBindDeviceList(String deviceId, String page, NetworkManager.ApiCallback<ArrayList<DeviceResponse>> apiCallback) {
        NetworkManager.getBindDeviceList(deviceId, page, apiCallback);
    }

    @Override
    public void indexBindDevice(Integer slot, String deviceId, String mac, String page, String deviceName, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.indexBindDevice(slot, deviceId, mac, page, deviceName, apiCallback);
    }

    /**
     * These parameters are named sceneId and apikey here, while the interface calls them mac and
     * page; only their positions decide what reaches NetworkManager.
     */
    @Override
    public void indexnBindScene(Integer slot, String deviceId, String sceneId, Integer apikey, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.indexnBindScene(slot, deviceId, sceneId, apikey, apiCallback);
    }

}
