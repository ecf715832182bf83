/*
 * Eagerly created singleton implementing P1sManager by forwarding every call to the NetworkManager
 * static method of the same name, with the arguments in the same order. It keeps no state and does
 * no validation, so null or empty values go straight to NetworkManager. Every method returns void,
 * so any result or error can only reach the caller through the supplied callback. Changing
 * behaviour therefore means changing NetworkManager, not this class.
 */
package com.fenlevex.winhome.screen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.data.model.Categroy485Bean;
import com.fenlevex.winhome.data.model.DeviceTypeBean;
import com.fenlevex.winhome.data.model.MessageConfigBean;
import com.fenlevex.winhome.data.model.MsgTypeBean;
import com.fenlevex.winhome.data.model.RoomBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.List;

public class P1SManagerImpl implements P1sManager {

    /**
     * Created once at class load, which the JVM runs a single time, so get() always returns this
     * same object without any locking.
     */
    private static P1SManagerImpl instance = new P1SManagerImpl();

    private P1SManagerImpl() {

    }

    public static P1sManager get() {
        return instance;
    }

    @Override
    public void effectLightConfig(String deviceId, String conf, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.effectLightConfig(deviceId,conf,apiCallback);
    }

    @Override
    public void roomListByDevice(String deviceId, String txt, NetworkManager.ApiCallback<List<RoomBean>> apiCallback) {
        NetworkManager.roomListByDevice(deviceId,txt,apiCallback);
    }

    @Override
    public void deviceListSupportLevelCtl(NetworkManager.ApiCallback<List<DeviceResponse>> apiCallback) {
        NetworkManager.deviceListSupportLevelCtl(apiCallback);
    }

    /**
     * The interface names these roomId and deviceId while this method calls them dataId and
     * dataType; the two strings and the JsonArray pass through by position only.
     */
    @Override
    public void deviceUserCtrlRoomByDataIdAndDataType(String dataId, String dataType, JsonArray ids, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.deviceUserCtrlRoomByDataIdAndDataType(dataId,dataType,ids,apiCallback);
    }

    @Override
    public void appMsgConfigUpdateByDevice(String deviceId, String configItemName, String value, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.appMsgConfigUpdateByDevice(deviceId,configItemName,value,apiCallback);
    }

    @Override
    public void appMsgConfigQuerybyDevice(String deviceId, NetworkManager.ApiCallback<MessageConfigBean> apiCallback) {
        NetworkManager.appMsgConfigQuerybyDevice(deviceId,apiCallback);
    }

    @Override
    public void appMsgTypeTreeByDevice(String deviceId, String index, NetworkManager.ApiCallback<List<MsgTypeBean>> apiCallback) {
        NetworkManager.appMsgTypeTreeByDevice(deviceId,index,apiCallback);
    }

    @Override
    public void list(String deviceId, NetworkManager.ApiCallback<List<Categroy485Bean>> apiCallback) {
        NetworkManager.list(deviceId,apiCallback);
    }

    /**
     * Takes the same device id as list plus an Integer index, and calls a separate NetworkManager
     * method with the same result type.
     */
    @Override
    public void listBySlot(String deviceId, Integer index, NetworkManager.ApiCallback<List<Categroy485Bean>> apiCallback) {
        NetworkManager.listBySlot(deviceId,index,apiCallback);
    }

    @Override
    public void deviceTypes(Integer slotIndex, NetworkManager.ApiCallback<List<DeviceTypeBean>> apiCallback) {
        NetworkManager.deviceTypes(slotIndex,apiCallback);
    }

    @Override
    public void saveOrUpdate(JsonObject object, NetworkManager.ApiCallback apiCallback) {
        // The JsonObject is passed on without any check of its fields, so building a correct
        // request body is entirely up to the caller.
        NetworkManager.saveOrUpdate(object,apiCallback);
    }

    @Override
    public void saveOrUpdateByMacAndSlotIndex(JsonObject object, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.saveOrUpdateByMacAndSlotIndex(object,apiCallback);
    }

    /**
     * slotIndex is an Integer, so a null value is passed through untouched, and the checks, if
     * any, happen in NetworkManager.
     */
    @Override
    public void slotConfig(String deviceId, String bangDingRoomMac, Integer slotIndex, NetworkManager.ApiCallback apiCallback) {
        NetworkManager.slotConfig(deviceId,bangDingRoomMac,slotIndex,apiCallback);
    }

    /**
     * Like deviceListSupportLevelCtl it takes only a callback, but it calls a different
     * NetworkManager method.
     */
    @Override
    public void deviceListOfLevelSupport(NetworkManager.ApiCallback<List<DeviceResponse>> apiCallback) {
        NetworkManager.deviceListOfLevelSupport(apiCallback);
    }

    @Override
    public void knobeBind4App(String deviceId, String datakeyMsgType, String knobeId,String name, NetworkManager.ApiCallback apiCallback) {
        // Four strings go through in the order deviceId, datakeyMsgType, knobeId, name; swapping
        // them at a call site still compiles but sends different values.
        NetworkManager.knobeBind4App(deviceId,datakeyMsgType,knobeId,name,apiCallback);
    }

}
