/*
 * Receives room selection and deselection notifications registered through RoomManager.
 */
package com.fenlevex.winhome.room;

public interface IRoomListener {
    void OnRoomSelected(long spaceId, String spaceName);

    void OnRoomDeselected();
}
