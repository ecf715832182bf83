/*
 * A room as used by the room list, picker and editor: its id, name and background, the devices in
 * it, and fields the screens keep per room. Two separate selection flags exist, status for the
 * multi-select list and isChecked for the single-choice list, while page, lastPosition and
 * lastOffset let the room's device list reload and scroll back where it was.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间（房间列表、房间选择、房间编辑使用）
 */
public class Room implements Serializable {

    private Integer id;                 //房间id，新建房间时为null
    private String name;
    private String backgroundUrl;
    /**
     * Starts as an empty list and has no setter; callers change the list returned by getDevices in
     * place.
     */
    private List<Device> devices = new ArrayList<>();

    //========================界面使用=====================
    private boolean status;             //选择列表中是否选中
    public boolean isChecked;           //单选列表中是否选中
    /**
     * Starts at 1, so the first page counts as loaded.
     */
    public int page = 1;                //房间内设备列表已加载的页数
    /**
     * lastPosition and lastOffset start at 0, the top of the list.
     */
    public int lastPosition;            //房间内设备列表的滚动位置
    public int lastOffset;

    public Room() {
    }

    public Room(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The only constructor that sets status; the others leave it false.
     */
    public Room(Integer id, String name, boolean status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public List<Device> getDevices() {
        return devices;
    }

    /**
     * Named getStatus rather than isStatus, so code reading it must use this name.
     */
    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
