/*
 * Declares asynchronous operations on a device's configuration. These cover effect light and
 * message configuration, room and device listings, message type trees, category lists by device or
 * slot, device types per slot, saving JSON request bodies, slot configuration and a knobe binding.
 * Every method returns void and takes a NetworkManager.ApiCallback, typed with the expected result
 * where one is declared.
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

public interface P1sManager {

    void effectLightConfig(String deviceId, String conf, NetworkManager.ApiCallback apiCallback);

    void roomListByDevice(String deviceId, String name, NetworkManager.ApiCallback<List<RoomBean>> apiCallback);

    void deviceListSupportLevelCtl(NetworkManager.ApiCallback<List<DeviceResponse>> apiCallback);

    /**
     * The implementation names these parameters dataId and dataType; only the argument position
     * matters to what is sent.
     */
    void deviceUserCtrlRoomByDataIdAndDataType(String roomId, String deviceId,JsonArray ids, NetworkManager.ApiCallback apiCallback);

    void appMsgConfigUpdateByDevice(String deviceId, String configItemName, String value, NetworkManager.ApiCallback apiCallback);

    void appMsgConfigQuerybyDevice(String deviceId, NetworkManager.ApiCallback<MessageConfigBean> apiCallback);

    void appMsgTypeTreeByDevice(String deviceId, String index, NetworkManager.ApiCallback<List<MsgTypeBean>> apiCallback);

    void list(String deviceId, NetworkManager.ApiCallback<List<Categroy485Bean>> apiCallback);

    /**
     * Same result type as list, narrowed by an Integer index.
     */
    void listBySlot(String id, Integer index, NetworkManager.ApiCallback<List<Categroy485Bean>> apiCallback);

    void deviceTypes(Integer slotIndex, NetworkManager.ApiCallback<List<DeviceTypeBean>> apiCallback);

    /**
     * The whole request body arrives as a JsonObject, so this interface does not check its field
     * names or types.
     */
    void saveOrUpdate(JsonObject preJson,NetworkManager.ApiCallback apiCallback);

    void saveOrUpdateByMacAndSlotIndex(JsonObject jsonObject, NetworkManager.ApiCallback apiCallback);

    /**
     * Both string arguments and the Integer slot index are passed through as given; a boxed null
     * slot index is allowed by the signature.
     */
    void slotConfig(String deviceId, String bangDingRoomMac, Integer slotIndex, NetworkManager.ApiCallback apiCallback);

    void deviceListOfLevelSupport(NetworkManager.ApiCallback<List<DeviceResponse>> apiCallback);

    void knobeBind4App(String deviceId, String datakeyMsgType, String knobeId,String name, NetworkManager.ApiCallback apiCallback);

}
