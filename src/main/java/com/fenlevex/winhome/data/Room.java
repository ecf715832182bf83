/*
 * Serializable room record; position, isCheck, isArea and areaId are marked as custom screen
 * fields. The two- and four-argument constructors leave areaId at 0. The three-argument one copies
 * id into areaId, which unboxes id and throws NullPointerException when id is null.
 */
package com.fenlevex.winhome.data;

import java.io.Serializable;

//房间共用界面使用
public class Room implements Serializable {


    //========================自定义参数=====================
    public int position;//下标
    public boolean isCheck = false;//是否长按选中
    public boolean isArea = false;//是区域
    public int areaId;//区域id

    public Room(String roomName, Integer id) {
        this.roomName = roomName;
        this.id = id;
    }

    public Room(String roomName, Integer id, boolean isArea) {
        this.roomName = roomName;
        this.id = id;
        this.areaId = id;
        this.isArea = isArea;
    }

    public Room(String roomName, Integer id, boolean isCheck, boolean isArea) {
        this.roomName = roomName;
        this.id = id;
        this.isCheck = isCheck;
        this.isArea = isArea;
    }

    public Integer id;                    //房间id
    public String roomName;
    public String stateEnum;//状态
    public Integer deviceCount;//设备数量
    public Integer showDeviceCount;//显示设备数量
    public Integer sceneCount;//场景数量

}
