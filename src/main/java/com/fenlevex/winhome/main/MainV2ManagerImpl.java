/*
 * Implements MainV2Manager as one shared object that hands almost every call straight to the
 * matching static method of NetworkManager, along with the caller's callback, so results and
 * errors reach the caller unchanged. The two family update methods differ: each builds a
 * FamilyInfoBody and wraps the callback, and the name update also stores the new name in
 * ConfigService before reporting success. getLevel is an extra helper that is not part of the
 * interface; it maps a member level string to its display label.
 */
package com.fenlevex.winhome.main;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.data.Area;
import com.fenlevex.winhome.data.FamilyV2;
import com.fenlevex.winhome.data.FamilyV2Detail;
import com.fenlevex.winhome.data.Room;
import com.fenlevex.winhome.data.model.DeviceList;
import com.fenlevex.winhome.data.model.Family;
import com.fenlevex.winhome.data.model.ThirdPartyAccountVo;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.FamilyInfoBody;
import com.fenlevex.winhome.network.body.UpdateRoomBody;
import com.fenlevex.winhome.network.response.H5VersionBean;

import java.util.List;

public class MainV2ManagerImpl implements MainV2Manager {

    /**
     * Holds the single instance; it stays null until getInstance is first called.
     */
    private static MainV2ManagerImpl instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * because the constructor is private, this is the only way to obtain one.
     */
    public static MainV2ManagerImpl getInstance() {
        if (instance == null) {
            instance = new MainV2ManagerImpl();
        }
        return instance;
    }
    private MainV2ManagerImpl() {
    }

    @Override
    public void getFamilyList(NetworkManager.ApiCallback<List<Family>> callback) {
        NetworkManager.getFamilyList(callback);
    }

    @Override
    public void areaList(Integer familyId, Integer page, Integer size, NetworkManager.ApiCallback<List<Area>> callback) {
        NetworkManager.areaList(familyId, page, size, callback);
    }

    @Override
    public void familyAndAreaList(Integer page, Integer size, NetworkManager.ApiCallback<List<Family>> callback) {
        NetworkManager.familyAndAreaList(page, size, callback);
    }

    @Override
    public void switchFamily(int id, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.switchFamily(id, callback);
    }

    @Override
    public void switchDefaultArea(int areaId, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.switchDefaultArea(areaId, callback);
    }


    @Override
    public void roomAndDeviceCountList(Integer page, Integer size, int areaId, NetworkManager.ApiCallback<List<Room>> callback) {
        NetworkManager.roomAndDeviceCountList(page, size, areaId, callback);
    }

    @Override
    public void familyCountInfoList(Integer page, Integer size, NetworkManager.ApiCallback<List<FamilyV2>> callback) {
        NetworkManager.familyCountInfoList(page, size, callback);
    }

    @Override
    public void familyDetail(Integer familyId, NetworkManager.ApiCallback<FamilyV2Detail> callback) {
        NetworkManager.familyDetail(familyId, callback);
    }

    @Override
    public void deleteFamily(int id, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.deleteFamily(id, callback);
    }

    @Override
    public void leaveFamily(int id, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.leaveFamily(id, callback);
    }

    @Override
    public void updateFamilyName(final int id, final String name, final NetworkManager.ApiCallback<Object> callback) {
        // Only the name and id are set, so the other body fields keep their initial values.
        FamilyInfoBody body = new FamilyInfoBody();
        body.familyName = name;
        body.id = id;
        // The callback is wrapped so that the local cache can be updated before the caller is told
        // of success.
        NetworkManager.familyBaseUpd(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                // The cached name is written before the caller's onSuccess runs, so code in that
                // handler already reads the new name; on error the cache is left untouched.
                ConfigService.getInstance().setFamilyName(name);
                callback.onSuccess(value);
            }

            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }
        });
    }

    @Override
    public void updateFamilyLocation(int id, String name, String location, boolean locationFullName, final NetworkManager.ApiCallback<Object> callback) {
        // Sends the name together with the new address and the ifFullName flag; unlike
        // updateFamilyName, a success here does not change the cached family name in
        // ConfigService.
        FamilyInfoBody body = new FamilyInfoBody();
        body.familyName = name;
        body.address = location;
        body.id = id;
        body.ifFullName = locationFullName;
        // This wrapper only forwards both outcomes, so the caller sees exactly what familyBaseUpd
        // reports.
        NetworkManager.familyBaseUpd(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                callback.onSuccess(value);
            }

            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }
        });
    }

    @Override
    public void familyTransfer(int familyId, String adminUserName, String user, NetworkManager.ApiCallback callback) {
        NetworkManager.familyTransfer(familyId, adminUserName, user, callback);
    }

    @Override
    public void addFamily(String familyLocation, String familyName, boolean locationFullName, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.addFamily(familyLocation, familyName, locationFullName, callback);
    }

    @Override
    public void familyHasUserDel(Integer familyId, String userId, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.familyHasUserDel(familyId, userId, callback);
    }

    @Override
    public void inviteUserPushMsg(int familyId, String inputContext, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.inviteUserPushMsg(familyId, inputContext, callback);
    }

    @Override
    public void remarks(JsonObject jsonObject, NetworkManager.ApiCallback callback) {
        NetworkManager.remarks(jsonObject, callback);
    }

    @Override
    public void areaAndRoomList(Integer familyId, Integer page, Integer size, boolean view, NetworkManager.ApiCallback<List<Area>> callback) {
        NetworkManager.areaAndRoomList(familyId, page, size, view, callback);
    }

    @Override
    public void areaDel(JsonArray jsonArray, NetworkManager.ApiCallback callback) {
        NetworkManager.areaDel(jsonArray, callback);
    }

    @Override
    public void areaUpd(JsonArray jsonArray, NetworkManager.ApiCallback callback) {
        NetworkManager.areaUpd(jsonArray, callback);
    }

    @Override
    public void addArea(JsonObject jsonArea, NetworkManager.ApiCallback callback) {
        NetworkManager.addArea(jsonArea, callback);
    }

    @Override
    public void deleteRoom(int id, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.deleteRoom(id, callback);
    }

    @Override
    public void roomOrderBatch(List<Long> roomIdList, NetworkManager.ApiCallback<Object> callback) {
        // Room ordering goes through the network layer's sequenceRoom, with the ids in list order.
        NetworkManager.sequenceRoom(roomIdList, callback);
    }

    @Override
    public void roomBatchDel(JsonArray jsonArray, NetworkManager.ApiCallback callback) {
        NetworkManager.roomBatchDel(jsonArray, callback);
    }

    @Override
    public void roomUpdBath(JsonArray jsonArray, NetworkManager.ApiCallback callback) {
        NetworkManager.roomUpdBath(jsonArray, callback);
    }

    @Override
    public void createRoom(UpdateRoomBody roomBody, NetworkManager.ApiCallback<Integer> callback) {
        NetworkManager.createRoom(roomBody, callback);
    }

    @Override
    public void roomSceneCount(Integer devicesCount, NetworkManager.ApiCallback<Integer> callback) {
        NetworkManager.roomSceneCount(devicesCount, callback);
    }

    @Override
    public void roomList(Integer page, Integer size, Integer areaId, NetworkManager.ApiCallback<List<Room>> callback) {
        NetworkManager.roomList(page, size, areaId, callback);
    }

    @Override
    public void userCancel(JsonObject jsonObject, NetworkManager.ApiCallback callback) {
        NetworkManager.userCancel(jsonObject, callback);
    }

    @Override
    public void thirdPartyAccountInformation(NetworkManager.ApiCallback<List<ThirdPartyAccountVo>> callback) {
        NetworkManager.thirdPartyAccountInformation(callback);
    }

    @Override
    public void unbindThirdPartyAccount(String type, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.unbindThirdPartyAccount(type, callback);
    }

    @Override
    public void bindThirdPartyAccount(String type, String authCode, String redirectUri, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.bindThirdPartyAccount(type, authCode, redirectUri, callback);
    }

    @Override
    public void deviceTypeByDeviceMac(String deviceMac, NetworkManager.ApiCallback<DeviceList> callback) {
        // Supplies the fixed value "app" as the middle argument, so callers pass only the MAC
        // address.
        NetworkManager.deviceTypeByDeviceMac(deviceMac,"app",callback);
    }
    @Override
    public void h5VersionList(NetworkManager.ApiCallback<List<H5VersionBean>> callback) {
        NetworkManager.h5VersionList(callback);
    }

    /**
     * Maps a level string to its display label and falls back to the ordinary family label. For
     * example, "admin" gives 管理员 and "stranger" gives 访客, while null, "" and any unmatched value
     * such as "hidden" return the default 家人.
     */
    public String getLevel(String level){
        String userLevel = "家人";
        // This check has to come before the switch, because switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(level)) {
            return userLevel;
        }
        // There is no default branch, so a value that matches no case falls through and keeps the
        // initial label.
        switch (level) {
            case MainV2Manager.ENUM_ADMIN:
                userLevel = "管理员";
                break;
            case MainV2Manager.ENUM_ORDINARY:
                userLevel = "家人";
                break;
            case MainV2Manager.ENUM_STRANGER:
                userLevel = "访客";
                break;
        }
        return userLevel;
    }

}
