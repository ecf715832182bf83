/*
 * Declares room handling: a listener registry, select and deselect calls that notify it, and
 * network requests for room pictures, family name and location, and batch moves of devices and
 * scenes into or out of a room. Network results come back through NetworkManager.ApiCallback.
 */
package com.fenlevex.winhome.room;

import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.MoveDeviceBody;
import com.fenlevex.winhome.network.response.PictureListResponse;

import java.util.ArrayList;
import java.util.List;

public interface RoomManager {
    /**
     * 添加空间监听
     *
     * @param roomListener
     */
    void addOnRoomListener(IRoomListener roomListener);

    void removeOnRoomListener(IRoomListener roomListener);

    void selectRoom(long spaceId,
                    String spaceName);

    void deselectRoom();

    /**
     * Public notify methods let callers fire listeners directly; in RoomManagerImpl they change no
     * stored room state.
     */
    void notifyRoomSelected(long spaceId, String spaceName);

    void notifyRoomDeselected();

    void getSystemRoomPictures(NetworkManager.ApiCallback<ArrayList<PictureListResponse>> callback);

    void updateFamilyLocation(String location, NetworkManager.ApiCallback<Object> callback);

    void updateFamilyName(String familyName, NetworkManager.ApiCallback<Object> callback);

    void batchMoveDeviceToRoom(List<Integer> endpointIds, int roomId, NetworkManager.ApiCallback<Object> callback);

    void batchMoveDeviceToRoomV2(List<MoveDeviceBody> dataList, int roomId, NetworkManager.ApiCallback<Object> callback);

    /**
     * Remove methods take no room id; RoomManagerImpl sends -1 as the room instead.
     */
    void batchRemoveDeviceFromRoom(List<Integer> endpointIds, NetworkManager.ApiCallback<Object> callback);


    void batchRemoveDeviceFromRoomV2(List<MoveDeviceBody> dataList, NetworkManager.ApiCallback<Object> callback);

    void batchMoveSmartToRoom(List<Integer> sceneIds, int roomId, NetworkManager.ApiCallback<Object> callback);

    void batchRemoveSmartFromRoom(List<Integer> sceneIds, NetworkManager.ApiCallback<Object> callback);

}
