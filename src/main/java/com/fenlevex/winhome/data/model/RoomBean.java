/*
 * Holds one room's fields and its device list.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class RoomBean {

    public Integer ifSelect;
    public boolean isChecked = false;
    /**
     * Boxed Integer fields can be null when never set, so unboxing them without a check would
     * throw.
     */
    public Integer ifDefault;//0：非默认房间，1：默认房间
    public String roomName;
    public Integer familyId;//家庭ID
    /**
     * Both name and roomName exist; the two-argument constructor fills only name.
     */
    public String name;//房间名称，必传
    public Integer id;//房间Id，必传
    public String remark;//备注
    public Integer order;//排序
    public Integer state;//状态，保留字段
    /**
     * Not set by either constructor, so it is null until assigned.
     */
    public List<Device> devices;
    public String backgroundUrl;
    public String backgroundUrlAbs;//绝对地址
    public String createdate, updatedate;

    public RoomBean(final String name, Integer id) {
        super();
        this.name = name;
        this.id = id;
    }

    public RoomBean() {
        super();
    }
}
