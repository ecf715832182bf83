/*
 * Every field is a boxed type, so any field left unset stays null instead of 0 or false.
 */
package com.fenlevex.winhome.network.body;

/**
 * 获取智联设置列表的请求参数
 */
public class GetSmartListBody {
    //  0：全部，1：非联动，2：联动场景，3：联动策略  (非必填 默认为0)
    public Integer sceneType;
    public Integer roomId;
    public Integer familyId;
    public Boolean roomInclude;
    public Integer userId;
    public String deviceId;
}
