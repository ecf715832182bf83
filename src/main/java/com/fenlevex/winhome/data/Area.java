/*
 * Serializable area with its family, id, name, status codes and rooms. The constructor sets only
 * familyId, id and name, leaving roomVoList null. position, isCheck and isChecked are marked as
 * custom fields for screen state.
 */
package com.fenlevex.winhome.data;

import java.io.Serializable;
import java.util.List;

//区域供其他界面使用
public class Area implements Serializable{

    public Integer familyId;//家庭ID
    public Integer id;// 区域Id
    public String name;//区域名称
    public String stateEnum;//状态
    public String ifDefaultEnum;//是否默认
    public List<Room> roomVoList;

    //========================自定义参数=====================
    public int position;
    public boolean isCheck=false;
    public boolean isChecked=false;

    public Area(Integer familyId, Integer id, String name) {
        this.familyId = familyId;
        this.id = id;
        this.name = name;
    }

}
