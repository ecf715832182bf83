/*
 * Paged Room results carried in two separate lists, dataList and data; either may be null on its
 * own.
 */
package com.fenlevex.winhome.network.response;

import com.fenlevex.winhome.data.model.Room;

import java.util.List;

public class RoomListResponse {

    public int page;
    public int total;
    public int totalPage;
    public List<Room> dataList;
    public List<Room> data;
}
