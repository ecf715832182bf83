package com.fenlevex.winhome.network.body;

import java.util.List;

/**
 * 逻辑组更新 入参
 */
public class LogicGroupUpdBody {

    //            dataId	            是	逻辑组的id
    public String dataId;
    //            dataTypeEnum	    是	endpoint 逻辑组是endpoint类型
    public String dataTypeEnum;
    //            name	            是
    public String name;
    //            roomId              否
    public Integer roomId;
    //            ifUnionAbility	    否	是否是联动联合能力
//            endpointIdList	    否	逻辑组下所有灯的端口
    public boolean ifUnionAbility;
    /**
     * endpointIdList may stay null, but ifUnionAbility above is a primitive: never absent, false
     * by default.
     */
    public List<Integer> endpointIdList;
}
