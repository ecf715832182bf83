/*
 * Declares the device-grouping service. It covers local computation of selectable Zigbee ability
 * types over device lists, a holder for a temporary group id, a room id and a template name, and
 * server calls for template-based groups and logic groups. The server calls return void and hand
 * results to a NetworkManager.ApiCallback. Creation comes as AddTmp calls, whose callback yields a
 * String, and AddFinal calls, whose callback yields Object.
 */
package com.fenlevex.winhome.devicegroup;

import com.google.gson.JsonObject;
import com.fenlevex.winhome.data.model.Device;
import com.fenlevex.winhome.data.model.GroupDeviceFunction;
import com.fenlevex.winhome.data.model.GroupDeviceType;
import com.fenlevex.winhome.data.model.GroupTempleteDetial;
import com.fenlevex.winhome.data.model.SubChooseGroup;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.LogicGroupAddFinalBody;
import com.fenlevex.winhome.network.body.LogicGroupAddTmpBody;
import com.fenlevex.winhome.network.body.LogicGroupUpdBody;
import com.fenlevex.winhome.network.response.DeviceResponse;

import java.util.List;

public interface DeviceGroupManager {
    //计算筛选类型
    List<SubChooseGroup> getSelectTypeList(List<Device> allDeviceList, List<Device> checkDeviceList);

    /**
     * isUnion chooses whether the checked devices' types are merged or intersected before they are
     * marked on the full list; DeviceGroupManagerImpl's two-argument overload passes false.
     */
    List<SubChooseGroup> getSelectTypeList(List<Device> allDeviceList, List<Device> checkDeviceList, boolean isUnion);

    /**
     * Collects each distinct type across all devices; in DeviceGroupManagerImpl, distinctness
     * rests on SubChooseGroup.equals.
     */
    List<SubChooseGroup> getAllTypeList(List<Device> allDeviceList);

    List<SubChooseGroup> getSameTypeList(List<Device> checkDeviceList);

    List<SubChooseGroup> getUnionTypeList(List<Device> checkDeviceList);

    /**
     * groupIdTmp, roomId and templateName are stored values whose getters return what the matching
     * setter last stored, or null before any set.
     */
    String getGroupIdTmp();

    void setGroupIdTmp(String groupIdTmp);

    Integer getRoomId();

    void setRoomId(Integer roomId);

    String getTemplateName();

    void setTemplateName(String templateName);

    //设备分组-获取模板详情
    void groupTemplateDetail(Integer templateId, NetworkManager.ApiCallback<GroupTempleteDetial> callback);
    //设备分组-获取模板对应设备类型
    void groupDeviceType(Integer id, NetworkManager.ApiCallback<List<GroupDeviceType>> callback);
    //设备分组-模板功能点获取接口
    void groupFunction(Integer deviceTypeId, NetworkManager.ApiCallback<List<GroupDeviceFunction>> callback);
    //设备分组一级页面-获取可绑定设备列表
    void groupDeviceList(Integer roomId, Integer templateId, List<Integer> deviceFunction1Ids, List<String> deviceTypeIds, Integer page, List<Integer> deviceIds, NetworkManager.ApiCallback<List<DeviceResponse>> callback);
    //设备分组TEST-分组接口
    void groupTest(String line, String abilityGroupCode, String functionIds, NetworkManager.ApiCallback<Object> callback);
    //设备分组-分组创建接口（一级）
    void groupAddTmp(JsonObject jsonBody, NetworkManager.ApiCallback<String> callback);
    //设备分组-分组创建接口（最终）
    void groupAddFinal(JsonObject jsonBody, NetworkManager.ApiCallback<Object> callback);
    //设备分组-分组修改接口
    void groupUpdate(JsonObject jsonBody, NetworkManager.ApiCallback<Object> callback);

    //对应的多线控面板显示选择一级界面
    void deviceList4LogicGroupAdd(List<String> roomIds, Integer groupId, Integer templateId, String keyword, String param, List<Integer> category, List<String> ctrlAbility, NetworkManager.ApiCallback<List<DeviceResponse>> callback);
    //对应的多线控面板显示二级界面
    void deviceListOfLogicGroup(String groupId, String deviceId, NetworkManager.ApiCallback<List<DeviceResponse>> callback);
    //执行创建逻辑组最终
    void logicGroupAddFinal(LogicGroupAddFinalBody body, NetworkManager.ApiCallback<Object> callback);
    //创建逻辑组
    void logicGroupAddTmp(LogicGroupAddTmpBody body, NetworkManager.ApiCallback<String> callback);
    //测试对应的多线控面板
    void logicGroupTestTmp(String groupId, Boolean state, NetworkManager.ApiCallback<Object> callback);
    //修改逻辑组
    void logicGroupUpd(LogicGroupUpdBody body, NetworkManager.ApiCallback<Object> callback);

}
