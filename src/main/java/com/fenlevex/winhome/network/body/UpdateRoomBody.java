/*
 * Holds a room id, an area id, a room name and a background URL string.
 */
package com.fenlevex.winhome.network.body;

public class UpdateRoomBody {
    public int areaId;
    public int id;
    public String roomName;
    public String backgroundUrl;
}
