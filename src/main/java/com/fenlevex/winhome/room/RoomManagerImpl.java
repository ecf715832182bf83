/*
 * Keeps the current room and family details in ConfigService and passes room changes on to
 * registered IRoomListener objects, from a lazily created single instance that owns the listener
 * list. selectRoom stores the name and id first, then notifies listeners, then posts a
 * ProductCategoryListEvent on the default EventBus; deselectRoom clears the stored values before
 * notifying. Family updates write to ConfigService only after the server reports success, then
 * forward to the caller's callback. Batch methods fill a request body and call NetworkManager, and
 * the remove variants send a room id of -1.
 */
package com.fenlevex.winhome.room;

import com.fenlevex.winhome.config.ConfigService;
import com.fenlevex.winhome.eventbus.ProductCategoryListEvent;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.BatchMoveDeviceBody;
import com.fenlevex.winhome.network.body.BatchMoveSmartBody;
import com.fenlevex.winhome.network.body.FamilyInfoBody;
import com.fenlevex.winhome.network.body.MoveDeviceBody;
import com.fenlevex.winhome.network.response.PictureListResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerImpl implements RoomManager {
    private final String TAG = RoomManagerImpl.class.getSimpleName();
    private ConfigService configService = ConfigService.getInstance();
    /**
     * Listeners are kept in registration order; a listener added twice is notified twice. No
     * locking guards this list.
     */
    private List<IRoomListener> roomListeners;
    private static RoomManagerImpl roomManager;

    /**
     * Built on the first call and reused afterwards.
     */
    public static RoomManager getInstance() {
        if (roomManager == null) {
            roomManager = new RoomManagerImpl();
        }
        return roomManager;
    }

    private RoomManagerImpl() {
        roomListeners = new ArrayList<>();
    }

    @Override
    public void addOnRoomListener(IRoomListener roomListener) {
        // Null listeners are dropped here, and the notify loops skip nulls as well.
        if (roomListener == null) return;
        roomListeners.add(roomListener);
    }

    @Override
    public void removeOnRoomListener(IRoomListener roomListener) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice stays
        // registered once.
        roomListeners.remove(roomListener);
    }

    @Override
    public void selectRoom(long spaceId,
                           String spaceName) {
        configService.setSpaceName(spaceName);
        // The long id is narrowed to int, so ids beyond int range wrap: 4294967297L is stored as
        // 1.
        configService.setCurrentRoomId((int) spaceId);
        notifyRoomSelected(spaceId, spaceName);
        // Posted after listeners run, so subscribers see the new room already stored in
        // ConfigService.
        ProductCategoryListEvent event = new ProductCategoryListEvent();
        event.h5RefreshType = 6;
        event.h5ParamsType = 1;
        event.isDeviceNotExist = true;
        EventBus.getDefault().post(event);
    }

    @Override
    public void deselectRoom() {
        // Also clears the background URL, which selectRoom itself never sets.
        configService.clearSpaceName();
        configService.clearCurrentRoomId();
        configService.clearCurrentRoomBackgroundUrl();
        notifyRoomDeselected();
    }

    @Override
    public void notifyRoomSelected(long spaceId, String spaceName) {
        // Listeners are called synchronously on the caller's thread, in list order.
        for (int i = 0; i < roomListeners.size(); i++) {
            IRoomListener listener = roomListeners.get(i);
            if (listener != null)
                listener.OnRoomSelected(spaceId, spaceName);
        }
    }

    @Override
    public void notifyRoomDeselected() {
        for (int i = 0; i < roomListeners.size(); i++) {
            IRoomListener listener = roomListeners.get(i);
            if (listener != null)
                listener.OnRoomDeselected();
        }
    }


    @Override
    public void getSystemRoomPictures(NetworkManager.ApiCallback<ArrayList<PictureListResponse>> callback) {
        NetworkManager.getPictureList("room", callback);
    }

    @Override
    public void updateFamilyLocation(String location, NetworkManager.ApiCallback<Object> callback) {
        FamilyInfoBody body = new FamilyInfoBody();
        // The stored family name is sent with the new address so both fields go in the body; the
        // address is saved locally only in onSuccess.
        body.familyName = configService.getFamilyName();
        body.address = location;
        NetworkManager.updateFamilyInfo(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                configService.setCurrentFamilyAddress(location);
                callback.onSuccess(data);
            }

            @Override
            public void onError(String error, String errorBody) {
                callback.onError(error, errorBody);
            }
        });
    }

    @Override
    public void updateFamilyName(String familyName, NetworkManager.ApiCallback<Object> callback) {
        FamilyInfoBody body = new FamilyInfoBody();
        // Only familyName is set here, so the address keeps the body's default value.
        body.familyName = familyName;
        NetworkManager.updateFamilyInfo(body, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                configService.setFamilyName(familyName);
                callback.onSuccess(data);
            }

            @Override
            public void onError(String error, String errorBody) {
                callback.onError(error, errorBody);
            }
        });
    }

    @Override
    public void batchMoveDeviceToRoom(List<Integer> endpointIds, int roomId, NetworkManager.ApiCallback<Object> callback) {
        BatchMoveDeviceBody body = new BatchMoveDeviceBody();
        body.roomId = roomId;
        body.endpointIdList = endpointIds;
        NetworkManager.batchMoveDevices(body, callback);
    }

    @Override
    public void batchMoveDeviceToRoomV2(List<MoveDeviceBody> dataList, int roomId, NetworkManager.ApiCallback<Object> callback) {
        BatchMoveDeviceBody body = new BatchMoveDeviceBody();
        body.roomId = roomId;
        body.dataList = dataList;
        // V2 variants send per-device MoveDeviceBody entries through goalDeviceRoomUpdBatch
        // instead of a plain endpoint id list through batchMoveDevices.
        NetworkManager.goalDeviceRoomUpdBatch(body, callback);
    }

    @Override
    public void batchRemoveDeviceFromRoom(List<Integer> endpointIds, NetworkManager.ApiCallback<Object> callback) {
        BatchMoveDeviceBody body = new BatchMoveDeviceBody();
        // A roomId of -1 is how removal is expressed to batchMoveDevices.
        body.roomId = -1;
        body.endpointIdList = endpointIds;
        NetworkManager.batchMoveDevices(body, callback);
    }

    @Override
    public void batchRemoveDeviceFromRoomV2(List<MoveDeviceBody> dataList, NetworkManager.ApiCallback<Object> callback) {
        BatchMoveDeviceBody body = new BatchMoveDeviceBody();
        body.roomId = -1;
        body.dataList = dataList;
        NetworkManager.goalDeviceRoomUpdBatch(body, callback);
    }

    @Override
    public void batchMoveSmartToRoom(List<Integer> sceneIds, int roomId, NetworkManager.ApiCallback<Object> callback) {
        BatchMoveSmartBody body = new BatchMoveSmartBody();
        body.roomId = roomId;
        body.sceneIdList = sceneIds;
        NetworkManager.batchMoveSmartRoom(body, callback);
    }

    @Override
    public void batchRemoveSmartFromRoom(List<Integer> sceneIds, NetworkManager.ApiCallback<Object> callback) {
        BatchMoveSmartBody body = new BatchMoveSmartBody();
        // Scenes use the same -1 room id for removal, through batchMoveSmartRoom.
        body.roomId = -1;
        body.sceneIdList = sceneIds;
        NetworkManager.batchMoveSmartRoom(body, callback);
    }


}
