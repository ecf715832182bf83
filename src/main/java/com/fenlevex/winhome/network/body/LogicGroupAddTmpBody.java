package com.fenlevex.winhome.network.body;

import java.util.List;

/**
 * 逻辑组创建 临时设备参数创建 入参
 */
public class LogicGroupAddTmpBody {

    //            ifUnionAbility	    是	是否是联动联合能力
    public boolean ifUnionAbility;
    //            endpointIdList	    是	逻辑组下所有灯的端口
    public List<Integer> endpointIdList;
}
