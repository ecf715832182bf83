/*
 * Declares the asynchronous operations the main screens use to read and change families, areas and
 * rooms, third-party account bindings, device type lookup and H5 version data. Each method returns
 * nothing and delivers its outcome through a NetworkManager.ApiCallback, so callers handle results
 * in onSuccess or onError rather than from a return value. The string constants at the end hold
 * member level values and account kind values that callers compare against.
 */
package com.fenlevex.winhome.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.FamilyV2;
import com.fenlevex.winhome.data.FamilyV2Detail;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.data.model.Family;
import com.fenlevex.winhome.data.model.ThirdPartyAccountVo;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.UpdateRoomBody;
import com.fenlevex.winhome.network.response.H5VersionBean;

import java.util.List;

public interface MainV2Manager {
    void getFamilyList(NetworkManager.ApiCallback<List<Family>> callback);

    /**
     * page and size are boxed Integers, so a caller may pass null; the implementation forwards
     * them to NetworkManager without checking.
     */
    void areaList(Integer familyId, final Integer page, final Integer size, NetworkManager.ApiCallback<List<Area>> callback);

    void familyAndAreaList(final Integer page, final Integer size, NetworkManager.ApiCallback<List<Family>> callback);

    void switchFamily(int id, NetworkManager.ApiCallback<Object> callback);

    void switchDefaultArea(int areaId, NetworkManager.ApiCallback<Object> callback);

    /**
     * The implementation forwards the first three arguments to NetworkManager in the order given,
     * naming them page, size and areaId, so their meaning comes from position rather than from the
     * names here.
     */
    void roomAndDeviceCountList(Integer familyId, Integer page, int areaId, NetworkManager.ApiCallback<List<Room>> callback);

    void familyCountInfoList(Integer familyId, Integer page, NetworkManager.ApiCallback<List<FamilyV2>> callback);

    void familyDetail(Integer familyId, NetworkManager.ApiCallback<FamilyV2Detail> callback);

    void deleteFamily(int id, NetworkManager.ApiCallback<Object> callback);

    void leaveFamily(int id, NetworkManager.ApiCallback<Object> callback);

    void updateFamilyName(int id, String name, NetworkManager.ApiCallback<Object> callback);

    /**
     * The implementation puts locationFullName into the request body as its ifFullName flag and
     * sends name again alongside the new location.
     */
    void updateFamilyLocation(int id, String name, String location, boolean locationFullName, NetworkManager.ApiCallback<Object> callback);

    /**
     * Uses a raw ApiCallback, so the success value reaches the caller untyped.
     */
    void familyTransfer(int familyId, String adminUserName, String user, NetworkManager.ApiCallback callback);

    void addFamily(String familyLocation, String familyName, boolean locationFullName, NetworkManager.ApiCallback<Object> callback);

    /**
     * The implementation sends the first argument as a family id and the second as the id of the
     * user to remove, whatever the names here suggest.
     */
    void familyHasUserDel(Integer page, final String familyId, NetworkManager.ApiCallback<Object> callback);

    void inviteUserPushMsg(int familyId, String inputContext, NetworkManager.ApiCallback<Object> callback);

    /**
     * The JSON is passed on as the caller built it; the implementation neither checks nor changes
     * it.
     */
    void remarks(JsonObject jsonObject, NetworkManager.ApiCallback callback);

    void areaAndRoomList(Integer familyId, Integer page, final Integer size, final boolean view, NetworkManager.ApiCallback<List<Area>> callback);

    void areaDel(JsonArray jsonArray, NetworkManager.ApiCallback callback);

    void areaUpd(JsonArray jsonArray, NetworkManager.ApiCallback callback);

    void addArea(JsonObject jsonArea, NetworkManager.ApiCallback callback);

    void deleteRoom(int id, NetworkManager.ApiCallback<Object> callback);

    /**
     * The implementation hands the ids to NetworkManager.sequenceRoom in the order the list holds
     * them.
     */
    void roomOrderBatch(List<Long> roomIdList, NetworkManager.ApiCallback<Object> callback);

    void roomBatchDel(JsonArray jsonArray, NetworkManager.ApiCallback callback);

    void roomUpdBath(JsonArray jsonArray, NetworkManager.ApiCallback callback);

    void createRoom(UpdateRoomBody roomBody, NetworkManager.ApiCallback<Integer> callback);

    void roomSceneCount(Integer devicesCount, NetworkManager.ApiCallback<Integer> callback);

    void roomList(Integer page, final Integer size, final Integer areaId, NetworkManager.ApiCallback<List<Room>> callback);

    void userCancel(JsonObject jsonObject, NetworkManager.ApiCallback callback);

    void thirdPartyAccountInformation(NetworkManager.ApiCallback<List<ThirdPartyAccountVo>> callback);

    void unbindThirdPartyAccount(String type, NetworkManager.ApiCallback<Object> callback);

    void bindThirdPartyAccount(String type, String authCode, String redirectUri, NetworkManager.ApiCallback<Object> callback);

    /**
     * Callers give only the MAC address; the implementation adds a fixed second argument.
     */
    void deviceTypeByDeviceMac(String deviceMac, NetworkManager.ApiCallback<DeviceList> callback);

    void h5VersionList(NetworkManager.ApiCallback<List<H5VersionBean>> callback);

    /**
     * Member level values; MainV2ManagerImpl.getLevel turns the first three into display labels
     * and treats any other value, ENUM_HIDDEN included, as the ordinary family label.
     */
    String ENUM_ADMIN = "admin";//管理员
    String ENUM_ORDINARY = "ordinary";//家人
    String ENUM_STRANGER = "stranger";//访客
    String ENUM_HIDDEN = "hidden";

    String ENUM_MAIL = "mail";//邮件账号
    String ENUM_WECHAT = "wechat";//微信账号
    String ENUM_WECHATMINIAPP = "wechatMiniApp";//微信小程序账号
    String ENUM_SINABLOG = "sinablog";//新浪微博账号

    String ENUM_YES = "yes";
}
