/*
 * Singleton implementation of DeviceGroupManager. The type-selection methods work on the
 * SubChooseGroup lists from Device.getZigbeeAbility: getAllTypeList gathers distinct types from
 * every device, getSameTypeList intersects and getUnionTypeList merges the checked devices' types,
 * and getSelectTypeList marks the matching entries of the full list as checked. That full list is
 * kept in mDataList between calls. Every network method forwards its arguments unchanged to the
 * static NetworkManager method of the same name.
 */
package com.fenlevex.winhome.devicegroup;

import android.text.TextUtils;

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

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupManagerImpl implements DeviceGroupManager {
    private static DeviceGroupManagerImpl deviceGroupManager;
    /**
     * Last full type list built by getSelectTypeList; its isCheck flags are rewritten in place,
     * and it is returned itself rather than copied.
     */
    private List<SubChooseGroup> mDataList;
    /**
     * No method here uses groupIdTmp, roomId or templateName beyond the getters and setters; the
     * network calls take their ids as arguments.
     */
    private String groupIdTmp;
    private Integer roomId;
    private String templateName;

    /**
     * Builds the instance on the first call; later calls return the same object, so the stored
     * fields and mDataList are shared by all callers.
     */
    public static DeviceGroupManagerImpl getInstance() {
        if (deviceGroupManager == null) {
            deviceGroupManager = new DeviceGroupManagerImpl();
        }
        return deviceGroupManager;
    }

    private DeviceGroupManagerImpl() {
    }

    @Override
    public List<SubChooseGroup> getSelectTypeList(List<Device> allDeviceList, List<Device> checkDeviceList) {
        return getSelectTypeList(allDeviceList, checkDeviceList, false);
    }

    @Override
    public List<SubChooseGroup> getSelectTypeList(List<Device> allDeviceList, List<Device> checkDeviceList, boolean isUnion) {
        // A null allDeviceList keeps the previously built mDataList, so the new checked marks land
        // on that earlier list.
        if (allDeviceList != null) {
            mDataList = getAllTypeList(allDeviceList);
        }
        List<SubChooseGroup> checkTypeList;
        if (isUnion) {
            checkTypeList = getUnionTypeList(checkDeviceList);
        } else {
            checkTypeList = getSameTypeList(checkDeviceList);
        }
        // With no checked types, because the selection is empty or every device lacks types, the
        // list comes back with whatever isCheck values it already had.
        if (checkTypeList != null && checkTypeList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).isCheck = false;
            }
            // Matches by name with TextUtils.equals, not by equals, and marks only the first
            // full-list entry with that name. Example: full list [switch, dimmer, curtain] and
            // checked [switch, curtain] leave dimmer alone unchecked.
            for (SubChooseGroup mVariety : checkTypeList) {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (TextUtils.equals(mDataList.get(i).name, mVariety.name)) {
                        mDataList.get(i).isCheck = true;
                        break;
                    }
                }
            }
        }
        return mDataList;
    }

    /**
     * 获取所有逻辑组分类
     *
     * @return
     */
    @Override
    public List<SubChooseGroup> getAllTypeList(List<Device> allDeviceList) {
        List<SubChooseGroup> listTempTypes = new ArrayList<>();
        for (int i = 0; i < allDeviceList.size(); i++) {
            List<SubChooseGroup> typesZigbee = allDeviceList.get(i).getZigbeeAbility();
            if (typesZigbee == null || typesZigbee.isEmpty()) continue;
            //设备
            for (int j = 0; j < typesZigbee.size(); j++) {
                // contains uses SubChooseGroup.equals, so later equal entries are dropped.
                // Example: A{switch, dimmer} and B{switch, curtain} give [switch, dimmer,
                // curtain].
                if (!listTempTypes.contains(typesZigbee.get(j))) {
                    //将所有的变为没选择
                    typesZigbee.get(j).isCheck = false;
                    // The object from getZigbeeAbility is stored as is, after its isCheck is
                    // cleared.
                    listTempTypes.add(typesZigbee.get(j));
                }
            }
        }
        return listTempTypes;
    }

    /**
     * 获取围选设备的相同逻辑组分类
     *
     * @return
     */
    @Override
    public List<SubChooseGroup> getSameTypeList(List<Device> checkDeviceList) {
        List<SubChooseGroup> listTempTypes = new ArrayList<>();
        boolean first = true;
        for (int i = 0; i < checkDeviceList.size(); i++) {
            List<SubChooseGroup> typesZigbee = new ArrayList<>();
            Device device = checkDeviceList.get(i);
            List<SubChooseGroup> types = device.getZigbeeAbility();
            // A device without types is skipped. The intersection starts from the first device
            // that has types, so C{}, A{switch, dimmer}, B{switch} gives {switch} in any order.
            if (types == null || device.getZigbeeAbility().isEmpty()) continue;
            //设备
            for (SubChooseGroup type : types) {
                // Builds a new SubChooseGroup from code, iconAbs and name plus true, so the result
                // holds these copies rather than the device's objects.
                typesZigbee.add(new SubChooseGroup(type.code, type.iconAbs, type.name, true));
            }
            // Example: A{switch, dimmer} then B{switch, curtain} seed [switch, dimmer], and
            // getSameItem then keeps [switch]; a later device sharing nothing empties the result.
            if (first) { //初始化判断依据
                first = false;
                //将初始数据加入
                listTempTypes.addAll(typesZigbee);
            } else if (i > 0) {
                //以后每次添加前都和已有的逻辑组分类数据比对
                listTempTypes = getSameItem(listTempTypes, typesZigbee);
            }
        }

        // Empty when no checked device has types or the checked devices share none.
        return listTempTypes;
    }

    /**
     * 获取围选设备的不同逻辑组分类
     *
     * @return
     */
    @Override
    public List<SubChooseGroup> getUnionTypeList(List<Device> checkDeviceList) {
        List<SubChooseGroup> listTempTypes = new ArrayList<>();
        for (int i = 0; i < checkDeviceList.size(); i++) {
            List<SubChooseGroup> typesZigbee = new ArrayList<>();
            Device device = checkDeviceList.get(i);
            List<SubChooseGroup> types = device.getZigbeeAbility();
            if (types == null || device.getZigbeeAbility().isEmpty()) continue;
            //设备
            for (SubChooseGroup type : types) {
                typesZigbee.add(new SubChooseGroup(type.code, type.iconAbs, type.name, true));
            }
            // Seeding here depends on index 0. If device 0 has no types, later devices merge into
            // the empty start through getUnionItem, giving the same union.
            if (i == 0) { //初始化判断依据
                //将初始数据加入
                listTempTypes.addAll(typesZigbee);
            } else if (i > 0) {
                //以后每次添加前都和已有的不同逻辑组分类数据比对
                listTempTypes = getUnionItem(listTempTypes, typesZigbee);
            }
        }
        // Example: A{switch} and B{switch, dimmer} give [switch, dimmer], in first-seen order.
        return listTempTypes;
    }

    /**
     * Keeps the list2 entries that equal something in list, in list2's order, and returns those
     * list2 objects. Example: list [switch, dimmer] and list2 [dimmer, switch, curtain] give
     * [dimmer, switch].
     */
    private List<SubChooseGroup> getSameItem(List<SubChooseGroup> list, List<SubChooseGroup> list2) {
        List<SubChooseGroup> listTemp = new ArrayList<>();
        for (SubChooseGroup o : list2) {
            if (list.contains(o)) {
                listTemp.add(o);
            }
        }
        return listTemp;
    }

    /**
     * Starts from a copy of list and appends the list2 entries not yet present, so neither
     * argument changes and a duplicate within list2 is added once.
     */
    private List<SubChooseGroup> getUnionItem(List<SubChooseGroup> list, List<SubChooseGroup> list2) {
        List<SubChooseGroup> listTemp = new ArrayList<>();
        listTemp.addAll(list);
        for (SubChooseGroup o : list2) {
            if (!listTemp.contains(o)) {
                listTemp.add(o);
            }
        }
        return listTemp;
    }

    @Override
    public String getGroupIdTmp() {
        return groupIdTmp;
    }

    @Override
    public void setGroupIdTmp(String groupIdTmp) {
        this.groupIdTmp = groupIdTmp;
    }

    @Override
    public Integer getRoomId() {
        return roomId;
    }

    @Override
    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getTemplateName() {
        return templateName;
    }

    @Override
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    //设备分组-获取模板详情
    @Override
    public void groupTemplateDetail(Integer id, NetworkManager.ApiCallback<GroupTempleteDetial> callback) {
        // Each network method below calls the NetworkManager static of the same name with the same
        // arguments and callback, adding no state or checks.
        NetworkManager.groupTemplateDetail(id, callback);
    }

    //设备分组-获取模板对应设备类型
    @Override
    public void groupDeviceType(Integer id, NetworkManager.ApiCallback<List<GroupDeviceType>> callback) {
        NetworkManager.groupDeviceType(id, callback);
    }

    //设备分组-模板功能点获取接口
    @Override
    public void groupFunction(Integer deviceTypeId, NetworkManager.ApiCallback<List<GroupDeviceFunction>> callback) {
        NetworkManager.groupFunction(deviceTypeId, callback);
    }

    //设备分组一级页面-获取可绑定设备列表
    @Override
    public void groupDeviceList(Integer roomId, Integer templateId, List<Integer> deviceFunction1Ids, List<String> deviceTypeIds, Integer page, List<Integer> deviceIds, NetworkManager.ApiCallback<List<DeviceResponse>> callback) {
        NetworkManager.groupDeviceList(roomId, templateId, deviceFunction1Ids, deviceTypeIds, page, deviceIds, callback);
    }

    //设备分组TEST-分组接口
    @Override
    public void groupTest(String line, String abilityGroupCode, String functionIds, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.groupTest(line, abilityGroupCode, functionIds, callback);
    }

    //设备分组-分组创建接口（一级）
    @Override
    public void groupAddTmp(JsonObject jsonBody, NetworkManager.ApiCallback<String> callback) {
        NetworkManager.groupAddTmp(jsonBody, callback);
    }

    //设备分组-分组创建接口（最终）
    @Override
    public void groupAddFinal(JsonObject jsonBody, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.groupAddFinal(jsonBody, callback);
    }

    //设备分组-分组修改接口
    @Override
    public void groupUpdate(JsonObject jsonBody, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.groupUpdate(jsonBody, callback);
    }

    //对应的多线控面板显示获取可绑定设备列表
    @Override
    public void deviceList4LogicGroupAdd(List<String> roomIds, Integer logicGroupId, Integer templateId, String keywords,
                                         String pageNo, List<Integer> groupTypeIds, List<String> ctrlAbilityCodes,
                                         NetworkManager.ApiCallback<List<DeviceResponse>> callback) {
        // The parameter names differ from the interface's (groupId, keyword, param, category,
        // ctrlAbility), but the positions line up, so the interface's param arrives here as
        // pageNo.
        NetworkManager.deviceList4LogicGroupAdd(roomIds, logicGroupId, templateId, keywords, pageNo, groupTypeIds, ctrlAbilityCodes, callback);
    }

    //对应的多线控面板二级界面
    @Override
    public void deviceListOfLogicGroup(String groupId, String deviceId, NetworkManager.ApiCallback<List<DeviceResponse>> callback) {
        NetworkManager.deviceListOfLogicGroup(groupId, deviceId, callback);
    }

    //执行创建逻辑组最终
    @Override
    public void logicGroupAddFinal(LogicGroupAddFinalBody body, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.logicGroupAddFinal(body, callback);
    }

    //创建逻辑组
    @Override
    public void logicGroupAddTmp(LogicGroupAddTmpBody body, NetworkManager.ApiCallback<String> callback) {
        NetworkManager.logicGroupAddTmp(body, callback);
    }

    //测试对应的多线控面板
    @Override
    public void logicGroupTestTmp(String jsonString, Boolean apiPath, NetworkManager.ApiCallback<Object> callback) {
        // Declared in DeviceGroupManager as groupId and state; here the same two values are named
        // jsonString and apiPath and forwarded unchanged.
        NetworkManager.logicGroupTestTmp(jsonString, apiPath, callback);
    }

    //修改逻辑组
    @Override
    public void logicGroupUpd(LogicGroupUpdBody body, NetworkManager.ApiCallback<Object> callback) {
        NetworkManager.logicGroupUpd(body, callback);
    }


}
