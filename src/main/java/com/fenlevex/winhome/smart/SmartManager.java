/*
 * Contract for smart scenes with two halves. List, detail, create, update and batch-update calls
 * report through NetworkManager.ApiCallback. An editing session whose calls take no callback is
 * begun by startCreation or startEditing, changed through the trigger, execute, name, picture,
 * relationship and valid-time setters, and ended by a finish or cancel call. The notify methods
 * sit beside listener registration through setOnSmartListener. It also holds shared device-type
 * codes and item limits.
 */
package com.fenlevex.winhome.smart;

import com.fenlevex.winhome.data.model.Execute;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.data.model.SmartListMode;
import com.fenlevex.winhome.data.model.Trigger;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.response.PictureListResponse;
import com.fenlevex.winhome.network.response.SmartResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface SmartManager {
    String TYPE_K044B = "K044B";
    String TYPE_P2 = "P1S";
    /**
     * LIMIT_NUM equals the K044B entry of LIMIT_MAP, 12.
     */
    int LIMIT_NUM = 12;
    /**
     * Only TYPE_K044B has an entry, so a lookup for any other type returns null. The field is
     * final, but the anonymous HashMap subclass stays mutable and is shared by all users.
     */
    Map<String, Integer> LIMIT_MAP = new HashMap<String,Integer>(){
        {
            put(TYPE_K044B,12);
        }
    };

    /**
     * Every filter is boxed, so an implementation can be handed null for any of them.
     */
    void getSmartsByCondition(Integer floorId, Integer sceneTypeId, Integer roomId,
                              Boolean effective, String tag, Boolean status, NetworkManager.ApiCallback<List<Smart>> callback);

    /**
     * 获取默认场景列表分页
     * @param pageNum
     * @param callback
     */
    void pageList(Integer pageNum, NetworkManager.ApiCallback<List<SmartListMode>> callback);

    void pageList(Integer pageNum, Boolean autoTrigger, NetworkManager.ApiCallback<List<SmartListMode>> callback);

    /**
     * Unlike the other overloads, this one takes roomId before pageNum, so swapping these two
     * Integer arguments still compiles.
     */
    void pageList(Integer roomId, Integer pageNum, Integer type, Boolean valid, String searchName, Boolean valid2, NetworkManager.ApiCallback<List<SmartListMode>> callback);

    // 分页获取当前房间的所有自动化场景
    void pageAutoSmarts(NetworkManager.ApiCallback<List<SmartListMode>> callback);

    // 分页获取当前房间的所有手动场景
    void pageManualSmarts(NetworkManager.ApiCallback<List<SmartListMode>> callback);


    /**
     * 获取默认场景列表
     * @param callback
     */
    void getAllSmarts(NetworkManager.ApiCallback<List<Smart>> callback);
    /**
     * Unpaged counterparts of pageAutoSmarts and pageManualSmarts; these return Smart while the
     * paged ones return SmartListMode.
     */
    void getAutoSmarts(NetworkManager.ApiCallback<List<Smart>> callback);
    void getManualSmarts(NetworkManager.ApiCallback<List<Smart>> callback);

    /**
     * 场景详情回显接口
     * @param smartId
     * @param callback
     */
    void getSmartDetail(int smartId, NetworkManager.ApiCallback<SmartResponse> callback);

    /**
     * 创建一个场景
     */
    void createSmart(Integer roomId, NetworkManager.ApiCallback<Integer> callback);

    /**
     * 设置场景基本信息，名称+图标
     */
    void setSmartName(String smartName);
    void setSmartPic(String picUrl, Integer picId);

    /**
     * 设置集合模式
     * @param mode
     */
    void setConditionRelationship(String mode);


    /**
     * 新增一个触发器，基于当前正在编辑的对象
     * @param trigger
     */
    void addTrigger(Trigger trigger);

    /**
     * 编辑一个触发器
     * @param index
     * @param trigger
     */
    void editTrigger(int index, Trigger trigger);

    /**
     * 移除最后一个触发器
     */
    void popTrigger();

    /**
     * 删除一个触发器
     * @param index
     */
    void deleteTrigger(int index);

    /**
     * 交换两个触发器的位置
     * @param i
     * @param j
     */
    void swapTrigger(int i, int j);

    /**
     * 获取当前最后一个execute
     * @return
     */
    Execute getLastExecute();
    /**
     * Executes are addressed by list index, the same way editTrigger and deleteTrigger address
     * triggers.
     */
    void addExecute(Execute execute);
    void editExecute(int index, Execute execute);

    void deleteExecute(int index);

    void swapExecutes(int i, int j);

    /**
     * 完成当前自动化场景的创建
     */
    void finishCreation();

    void cancelCreation();

    /**
     * 更新一个场景
     * @param smartId
     */
    void updateSmart(Integer smartId, NetworkManager.ApiCallback<Object> callback);

    void setValidTime(String week, int beginTime, int endTime);

    /**
     * 批量更新keys
     * @param callback
     */
    void batchUpdateActiveSmarts(List<String> onlyActiveKeys, List<String> defaultKeys, NetworkManager.ApiCallback<Object> callback);

    /**
     * 手动触发场景
     */
    void operateManualSmart(Smart smart);

    /**
     * Accepts a SmartListMode page entry as well as a full Smart, matching the two kinds of list
     * the query methods return.
     */
    void operateManualSmart(SmartListMode smart);

    /**
     * 获取房间的所有场景
     * @param callback
     */
    void getRoomSmarts(Integer roomId, NetworkManager.ApiCallback<List<Smart>> callback);

    /**
     * 获取房间除@exclude之外的所有场景
     * @param callback
     */
    void getRoomExcludeSmarts(Integer exclude, Boolean isCloud, NetworkManager.ApiCallback<List<Smart>> callback);

    /**
     * 获取和设备相关的场景列表
     * @param deviceId
     * @param callback
     */
    void getDeviceRelatedSmarts(int deviceId, NetworkManager.ApiCallback<List<Smart>> callback);
    /**
     * 通知场景已修改
     */
    void notifySmartModified();

    /**
     * 是否还在修改中
     * @return
     */
    boolean isModified();

    /**
     * 是否是触发器变更
     * @return
     */
    boolean isTriggerModified();

    /**
     * 是否是执行动作变更
     * @return
     */
    boolean isExecuteModified();

    /**
     * 是否是时间变更
     * @return
     */
    boolean isValidTimeModified();

    /**
     * 变更场景为编辑模式
     */
    void notifyIsEditing();

    /**
     * 通知编辑结束
     */
    void notifyEndEdit(boolean isSave);

    /**
     * 开始编辑
     */
    void startEditing();

    Smart getOriginSmart();

    /**
     * 场景编辑过程中的场景
     * @return
     */
    Smart getEditingSmart();

    /**
     * Editing has its own finish and cancel pair, separate from finishCreation and cancelCreation.
     */
    void finishEditing();
    void cancelEditing();

    /**
     * The initial flag can be set directly or through startInitial and cancelInitial, and is read
     * back by isInitial.
     */
    void setInitial(boolean isInitial);
    boolean isInitial();
    void cancelInitial();
    void startInitial();

    /**
     * Creating state likewise has a direct setter besides startCreation, which also takes the
     * Smart to start from.
     */
    boolean isCreating();
    void setCreating(boolean isCreating);
    void startCreation(Smart smart);


    void setSmartMostUsed(boolean val);


    /**
     * 获取系统模板图片列表
     * @param callback
     */
    void getSystemSmartPictures(NetworkManager.ApiCallback<ArrayList<PictureListResponse>> callback);

    Map<String,Integer> getItemCountMap();

    /**
     * Registration and removal take the same ISmartListener instance, so keep a reference to
     * unregister it.
     */
    void setOnSmartListener(ISmartListener smartListener);

    void removeOnSmartListener(ISmartListener smartListener);

}
