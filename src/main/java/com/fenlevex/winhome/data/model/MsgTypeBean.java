package com.fenlevex.winhome.data.model;

import java.util.List;

/**
 * One node of a type tree. children is a raw List, so its element type is unchecked.
 */
public class MsgTypeBean {

    /**
     * children : []
     * id : 1
     * level : 1
     * parentId : 0
     * typeCode : all
     * typeName : 全部消息
     */
    public List children;
    public Integer id;
    public Integer level;
    public Integer parentId;
    public String typeCode;
    public String typeName;
}
