/*
 * Holds one scene being created or edited and pushes it to the server through NetworkManager. It
 * keeps three copies: originSmart is the working scene, editingSmart is a copy changed during a
 * nested edit, and backupSmart is the snapshot that isModified and the other is…Modified checks
 * compare against. A scene is loaded with startCreation or getSmartDetail.
 * startEditing/finishEditing/cancelEditing wrap a nested edit of the copy. createSmart or
 * updateSmart then sends a copy with Delay entries removed and resets the state on success.
 * Listeners are told of edits and changes through the notify methods.
 */
package com.fenlevex.winhome.smart;

import android.text.TextUtils;
import android.util.Log;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.data.model.Delay;
import com.fenlevex.winhome.data.model.Execute;
import com.fenlevex.winhome.data.model.Manual;
import com.fenlevex.winhome.data.model.OperateDevice;
import com.fenlevex.winhome.data.model.Smart;
import com.fenlevex.winhome.data.model.SmartListMode;
import com.fenlevex.winhome.data.model.Trigger;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.body.BatchUpdateActiveBody;
import com.fenlevex.winhome.network.response.PictureListResponse;
import com.fenlevex.winhome.network.response.SmartResponse;
import com.fenlevex.winhome.utils.CloneUtils;
import com.fenlevex.winhome.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场景管理类
 */
public class SmartManagerImpl implements SmartManager {
    /**
     * Log tag used by the Log calls in this class.
     */
    private final String TAG = SmartManagerImpl.class.getSimpleName();
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static SmartManagerImpl smartManager;
    private Smart originSmart; // 场景原始对象, `编辑方式`下为编辑前的备份, `创建方式`下为正在创建的对象
    private Smart editingSmart; // 场景拷贝对象, 正在编辑的对象
    /**
     * Only startCreation assigns this field. initBasicData does not reset it, so it keeps the last
     * snapshot taken.
     */
    private Smart backupSmart; // 场景备份对象, 编辑页创建时对象备份, `在背后保存跟原始数据对比`的作用
    private boolean isEditing; // 正在编辑条件或场景
    private boolean isCreating; // 是否为`创建方式`
    private boolean isInitial; // 是否为`首次创建`
    // 必须得修改过场景名称或图片才需要传入对应字段
    private boolean isNameModified, isPicModified;
    private List<ISmartListener> smartListeners; // 场景对象监听器容器
    /**
     * startCreation clears this map. Nothing else in this class reads or writes it, and the map is
     * returned directly to callers.
     */
    private Map<String, Integer> itemCountMap = new HashMap<>(); // 场景子执行项计数器, Map<"类别", 计数>

    /**
     * Starts with empty scenes and all flags false, and creates the listener list before anyone
     * can register.
     */
    private SmartManagerImpl() {
        // 初始化基础数据
        initBasicData();

        // 初始化列表容器
        smartListeners = new ArrayList<>();
    }

    /**
     * 初始化基础数据
     */
    private void initBasicData() {
        // cancelCreation and a successful create or update call this to reset the working state.
        // backupSmart and itemCountMap are left as they are.
        originSmart = new Smart();
        editingSmart = new Smart();

        isEditing = false;
        isCreating = false;
        isInitial = false;
        isNameModified = false;
        isPicModified = false;
    }

    /**
     * Lazily creates the single instance, so every caller shares the same scene state.
     */
    public static SmartManager getInstance() {
        if (smartManager == null) {
            smartManager = new SmartManagerImpl();
        }
        return smartManager;
    }

    @Override
    public Smart getOriginSmart() {
        return originSmart;
    }

    public void setOriginSmart(Smart originSmart) {
        this.originSmart = originSmart;
    }

    @Override
    public Smart getEditingSmart() {
        return editingSmart;
    }

    public void setEditingSmart(Smart editingSmart) {
        this.editingSmart = editingSmart;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    @Override
    public boolean isModified() {
        // Compares the snapshot with the working scene. It returns false until startCreation has
        // set backupSmart.
        if (backupSmart != null && originSmart != null) {
            return !backupSmart.equals(originSmart);
        }
        return false;
    }

    @Override
    public boolean isTriggerModified() {
        // Unlike isModified, originSmart is not null-checked here, and the comparison is delegated
        // to Smart.isTriggerEquals.
        if (backupSmart != null) {
            return !backupSmart.isTriggerEquals(originSmart);
        }
        return false;
    }

    @Override
    public boolean isExecuteModified() {
        if (backupSmart != null) {
            return !backupSmart.isExecuteEquals(originSmart);
        }
        return false;
    }

    @Override
    public boolean isValidTimeModified() {
        // trimSmart uses this result to decide whether to send the active date and times.
        if (backupSmart != null) {
            return !backupSmart.isValidTimeEquals(originSmart);
        }
        return false;
    }

    @Override
    public boolean isCreating() {
        return isCreating;
    }

    @Override
    public void setCreating(boolean isCreating) {
        this.isCreating = isCreating;
    }

    @Override
    public boolean isInitial() {
        return isInitial;
    }

    @Override
    public void setInitial(boolean initial) {
        this.isInitial = initial;
    }

    @Override
    public void setOnSmartListener(ISmartListener listener) {
        // The same listener can be registered twice and will then be notified twice.
        smartListeners.add(listener);
    }

    @Override
    public void removeOnSmartListener(ISmartListener listener) {
        smartListeners.remove(listener);
    }

    @Override
    public void setSmartName(String sceneName) {
        // The name is applied and flagged only when it is non-empty and differs from the current
        // one. trimSmart then includes the name in an update only if the flag is set.
        if (sceneName != null && !TextUtils.isEmpty(sceneName)
                && !sceneName.equals(originSmart.getSceneName())) {
            originSmart.setSceneName(sceneName);
            isNameModified = true;
        }
    }

    @Override
    public void setSmartPic(String sceneIcon, Integer picId) {
        // The icon is compared against the absolute icon value, and both the icon and the absolute
        // icon are set to the new string. isPicModified stops trimSmart from clearing the absolute
        // icon.
        if (sceneIcon != null && !TextUtils.isEmpty(sceneIcon)
                && !sceneIcon.equals(originSmart.getSceneIconAbs())) {
            originSmart.setSceneIcon(sceneIcon);
            originSmart.setSceneIconAbs(sceneIcon);
            originSmart.picId = picId;
            isPicModified = true;
        }
    }

    @Override
    public void setSmartMostUsed(boolean ifMostUsed) {
        originSmart.setIfMostUsed(ifMostUsed);
    }

    @Override
    public void setValidTime(String date, int startTime, int endTime) {
        // The change check always compares against originSmart. The values are written to
        // editingSmart during a nested edit and to originSmart otherwise.
        if (date != null && !TextUtils.isEmpty(date)) {
            if (!date.equals(originSmart.getActiveDate())
                    || startTime != originSmart.getActiveStartTime()
                    || endTime != originSmart.getActiveEndTime()) {
                if (isEditing) {
                    editingSmart.setActiveDate(date);
                    editingSmart.setActiveStartTime(startTime);
                    editingSmart.setActiveEndTime(endTime);
                } else {
                    originSmart.setActiveDate(date);
                    originSmart.setActiveStartTime(startTime);
                    originSmart.setActiveEndTime(endTime);
                }
            }
        }
    }

    @Override
    public void startInitial() {
        isInitial = true;
    }

    @Override
    public void cancelInitial() {
        isInitial = false;
    }

    @Override
    public void startCreation(Smart smart) {
        // Item counts from any previous scene are dropped before a new scene is loaded.
        getItemCountMap().clear();
        isCreating = true;
        if (smart != null) {
            // The given scene becomes the working scene itself, not a copy. Delays are inserted
            // before the snapshot is taken, so the snapshot already contains them and the inserted
            // Delays alone do not make isModified true.
            originSmart = smart;
            // 修整场景的Execute数组[填补延时]
            repairExecutes();
            try {
                // If cloning fails, backupSmart keeps whatever snapshot it held before.
                backupSmart = CloneUtils.clone(smart);
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // With no scene given, the scene and its snapshot both start empty.
            originSmart = new Smart();
            backupSmart = new Smart();
        }
    }

    @Override
    public void cancelCreation() {
        // 清空数据
        initBasicData();
    }

    @Override
    public void finishCreation() {
        // 修剪场景的Execute数组[计算时间]
        trimExecutes();
    }

    /**
     * 修剪Execute数组
     */
    private void trimExecutes() {
        // Accumulates Delay values in order, and stamps each non-Delay execute with the total so
        // far. For example, [A, Delay(5), B, Delay(3), C] gives A 0, B 5 and C 8.
        int delayMs = 0;
        Execute execute;
        for (int i = 0; i < originSmart.getExecutes().size(); i++) {
            execute = originSmart.getExecutes().get(i);
            // 非Delay的Execute, 计算并设置延时时间
            if (!(execute instanceof Delay)) {
                execute.setDelayTimeMs(delayMs);
            } else {
                // Delay的Execute, 累积时间值
                delayMs += ((Delay) execute).getDelaySeconds();
            }
        }
    }

    /**
     * 修整Execute数组
     */
    private void repairExecutes() {
        // Does the reverse of trimExecutes. Whenever an execute's delay time is above the running
        // total, a Delay for the difference is inserted before it. For example, A(0), B(5), C(8)
        // becomes [A, Delay(5), B, Delay(3), C].
        long delayMs = 0, delayMsTemp;
        Execute execute;
        for (int i = 0; i < originSmart.getExecutes().size(); i++) {
            execute = originSmart.getExecutes().get(i);
            // 延时超过当前时间的Execute, 就插入1个Delay
            if (execute.getDelayTimeMs() > delayMs) {
                // Always positive here, because the surrounding condition requires getDelayTimeMs
                // to exceed delayMs.
                delayMsTemp = execute.getDelayTimeMs() - delayMs;
                // 若延时不为0才添加
                if (0 != delayMsTemp) {
                    originSmart.getExecutes().add(i, new Delay(delayMsTemp));
                }
                // Execute times are absolute, so the running total jumps to this execute's time
                // instead of adding the difference.
                delayMs = execute.getDelayTimeMs();
                // 插入Delay后数组长度再+1, 防止无限添加
                i++;
            }
        }
    }

    @Override
    public void startEditing() {
        try {
            // The nested edit works on a copy, so cancelEditing can throw it away. If cloning
            // fails, isEditing stays false and listeners are not notified.
            editingSmart = CloneUtils.clone(originSmart);
            isEditing = true;
            notifyIsEditing();
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    @Override
    public void finishEditing() {
        isEditing = false;
        // Delays are merged in the copy before it replaces the working scene. After the assignment
        // both fields refer to the same object, which is then passed to listeners.
        combineDelay();
        originSmart = editingSmart;
        notifyEndEdit(false);
    }

    /**
     * 拼接两个以上的Delay
     */
    private void combineDelay() {
        // Finds the first pair of adjacent Delays, adds the second into the first, removes the
        // second and starts over from the beginning. It stops when no adjacent pair remains. For
        // example, [Delay(2), Delay(3), Delay(4), A] becomes [Delay(9), A].
        if (editingSmart != null && editingSmart.getExecutes().size() > 1) {
            for (int i = 0; i < editingSmart.getExecutes().size(); i++) {
                if (editingSmart.getExecutes().get(i) instanceof Delay) {
                    if (editingSmart.getExecutes().size() > i + 1) {
                        Delay delay = (Delay) editingSmart.getExecutes().get(i);
                        if (editingSmart.getExecutes().get(i + 1) instanceof Delay) {
                            Delay delayNext = (Delay) editingSmart.getExecutes().get(i + 1);
                            delay.setDelaySeconds(delay.getDelaySeconds() + delayNext.getDelaySeconds());
                            editingSmart.getExecutes().remove(i + 1);
                            combineDelay();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void cancelEditing() {
        // The copy is abandoned without restoring editingSmart. Listeners receive the unchanged
        // originSmart.
        isEditing = false;
        notifyEndEdit(true);
    }

    @Override
    public void addTrigger(Trigger trigger) {
        // A Manual trigger turns the scene into a manual scene. deleteTrigger and popTrigger
        // switch it back to automatic.
        if (trigger instanceof Manual) {
            // App手动触发, 设置场景为手动场景
            originSmart.setAuto(false);
        }
        originSmart.getTriggers().add(trigger);
        notifySmartModified();
    }

    @Override
    public void editTrigger(int position, Trigger trigger) {
        // The trigger is replaced and listeners are notified only when it differs by equals. A
        // position outside the list throws from List.get.
        if (!originSmart.getTriggers().get(position).equals(trigger)) {
            Log.d(TAG, "Trigger: 被编辑");
            originSmart.getTriggers().set(position, trigger);
            notifySmartModified();
        }
    }

    @Override
    public void deleteTrigger(int position) {
        // The last remaining trigger cannot be deleted. A toast is shown instead, and the same
        // happens when the list is empty.
        if (originSmart.getTriggers().size() > 1) {
            Trigger trigger = originSmart.getTriggers().get(position);
            if (trigger instanceof Manual) {
                // App手动触发被删除, 设置场景为自动场景
                originSmart.setAuto(true);
            }
            originSmart.getTriggers().remove(position);
            notifySmartModified();
        } else {
            ToastUtils.showToast(FenlevexSmart.getAppContext().getString(R.string.at_least_one_entity));
        }
    }

    @Override
    public void popTrigger() {
        // Takes effect only in creation mode, and removes the first trigger without notifying
        // listeners.
        if (isCreating && originSmart.getTriggers() != null && !originSmart.getTriggers().isEmpty()) {
            if (originSmart.getTriggers().get(0) instanceof Manual) {
                // App手动触发被删除, 设置场景为自动场景
                originSmart.setAuto(true);
            }
            originSmart.getTriggers().remove(0);
        }
    }

    @Override
    public void swapTrigger(int originalPosition, int newPosition) {
        // Reorders the copy used during a nested edit, not originSmart, and listeners are not
        // notified.
        Collections.swap(editingSmart.getTriggers(), originalPosition, newPosition);
    }

    @Override
    public void setConditionRelationship(String RelationshipCode) {
        originSmart.setRelation(RelationshipCode);
    }

    @Override
    public void addExecute(Execute execute) {
        originSmart.getExecutes().add(execute);
        notifySmartModified();
    }

    @Override
    public void editExecute(int position, Execute execute) {
        // As with editTrigger, nothing happens when the new execute equals the old one.
        if (!originSmart.getExecutes().get(position).equals(execute)) {
            originSmart.getExecutes().set(position, execute);
            notifySmartModified();
        }
    }

    @Override
    public void deleteExecute(int position) {
        // During a nested edit an execute can be removed from the copy even if it is the last one.
        // Outside an edit at least one execute must remain.
        if (isEditing) {
            editingSmart.getExecutes().remove(position);
        } else {
            if (originSmart.getExecutes().size() > 1) {
                originSmart.getExecutes().remove(position);
            } else {
                ToastUtils.showToast(FenlevexSmart.getAppContext().getString(R.string.at_least_one_entity));
                return;
            }
        }
        notifySmartModified();
    }

    /**
     * Like swapTrigger, this reorders editingSmart without notifying listeners.
     */
    @Override
    public void swapExecutes(int originalPosition, int newPosition) {
        Collections.swap(editingSmart.getExecutes(), originalPosition, newPosition);
    }

    @Override
    public Execute getLastExecute() {
        // Returns null for a null or empty execute list instead of throwing.
        if (originSmart.getExecutes() != null && !originSmart.getExecutes().isEmpty()) {
            return originSmart.getExecutes().get(originSmart.getExecutes().size() - 1);
        }
        return null;
    }

    @Override
    public void notifyIsEditing() {
        for (int i = 0; i < smartListeners.size(); i++) {
            smartListeners.get(i).OnSmartEditing();
        }
    }

    @Override
    public void notifyEndEdit(boolean isCancel) {
        for (int i = 0; i < smartListeners.size(); i++) {
            if (isCancel) {
                // On cancel, listeners get the unchanged originSmart. Otherwise they get the
                // edited copy.
                smartListeners.get(i).OnSmartEndEdit(originSmart);
            } else {
                smartListeners.get(i).OnSmartEndEdit(editingSmart);
            }
        }
    }

    @Override
    public void notifySmartModified() {
        for (int i = 0; i < smartListeners.size(); i++) {
            smartListeners.get(i).OnSmartModified();
        }
    }

    @Override
    public void getSystemSmartPictures(NetworkManager.ApiCallback<ArrayList<PictureListResponse>> callback) {
        NetworkManager.getPictureList("scene", callback);
    }

    @Override
    public void getAllSmarts(NetworkManager.ApiCallback<List<Smart>> callback) {
        NetworkManager.getSmartsByCondition(null, null, null, null, null, null, callback);
    }

    @Override
    public void getRoomSmarts(Integer roomId, NetworkManager.ApiCallback<List<Smart>> callback) {
        // A roomId of 0 is passed on as null.
        if (roomId == 0) {
            roomId = null;
        }
        getRoomExcludeSmarts(roomId, null, callback);
    }

    @Override
    public void getRoomExcludeSmarts(Integer roomId, Boolean exclude, NetworkManager.ApiCallback<List<Smart>> callback) {
        NetworkManager.getSmartsByCondition(null, null, roomId, exclude, null, null, callback);
    }

    @Override
    public void getDeviceRelatedSmarts(int endpointId, NetworkManager.ApiCallback<List<Smart>> callback) {
        NetworkManager.getSmartsByEndpointId(endpointId, callback);
    }

    @Override
    public void getAutoSmarts(NetworkManager.ApiCallback<List<Smart>> callback) {
        // The auto and manual lists differ only in the status value sent along with the
        // "appOperate" tag.
        NetworkManager.getSmartsByCondition(null, null, null, null, "appOperate", true, callback);
    }

    @Override
    public void getManualSmarts(NetworkManager.ApiCallback<List<Smart>> callback) {
        NetworkManager.getSmartsByCondition(null, null, null, null, "appOperate", false, callback);
    }

    @Override
    public void getSmartsByCondition(Integer floorId, Integer sceneTypeId, Integer roomId,
                                     Boolean effective, String tag, Boolean status, NetworkManager.ApiCallback<List<Smart>> callback) {
        NetworkManager.getSmartsByCondition(floorId, sceneTypeId, roomId, effective, tag, status, callback);
    }
    @Override
    public void pageList(Integer floorId, Integer sceneTypeId, Integer roomId,
                        Boolean effective, String tag, Boolean status, NetworkManager.ApiCallback<List<SmartListMode>> callback) {
        NetworkManager.pageList(floorId, sceneTypeId, roomId, effective, tag, status, callback);
    }

    @Override
    public void pageList(Integer roomId,  Boolean effective, NetworkManager.ApiCallback<List<SmartListMode>> callback) {
        NetworkManager.pageList(null, null, roomId, effective, null, null, callback);
    }


    @Override
    public void pageList(Integer roomId, NetworkManager.ApiCallback<List<SmartListMode>> callback) {
        // As in getRoomSmarts, a roomId of 0 is passed on as null before delegating to the
        // two-argument pageList.
        if (roomId == 0) {
            roomId = null;
        }
        pageList(roomId, null, callback);
    }
    @Override
    public void pageAutoSmarts(NetworkManager.ApiCallback<List<SmartListMode>> callback) {
        NetworkManager.pageList(null, null, null, null, "appOperate", true, callback);
    }

    @Override
    public void pageManualSmarts(NetworkManager.ApiCallback<List<SmartListMode>> callback) {
        NetworkManager.pageList(null, null, null, null, "appOperate", false, callback);
    }


    @Override
    public Map<String, Integer> getItemCountMap() {
        return itemCountMap;
    }

    @Override
    public void createSmart(Integer roomId, final NetworkManager.ApiCallback<Integer> callback) {
        // Delay times are written onto originSmart first, so removing the Delay entries from the
        // copy loses no timing.
        trimExecutes();
        Smart smart = null;
        try {
            smart = CloneUtils.clone(originSmart);
            // 创建前将Delay都移除
            for (int i = smart.getExecutes().size() - 1; i >= 0; i--) {
                if (smart.getExecutes().get(i) instanceof Delay) {
                    smart.getExecutes().remove(i);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        smart.setRoomId(roomId);
        NetworkManager.createSmart(smart, new NetworkManager.ApiCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // The working state is reset only after the server accepts the scene. On error the
                // scene stays loaded so it can be retried.
                initBasicData();
                callback.onSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void updateSmart(Integer roomId, final NetworkManager.ApiCallback<Object> callback) {
        // Prepares the payload the same way as createSmart, then trimSmart clears the fields that
        // did not change.
        trimExecutes();
        Smart smart = null;
        try {
            smart = CloneUtils.clone(originSmart);
            // 保存前将Delay都移除
            for (int i = smart.getExecutes().size() - 1; i >= 0; i--) {
                if (smart.getExecutes().get(i) instanceof Delay) {
                    smart.getExecutes().remove(i);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        smart = trimSmart(smart);
        // 更新前将图标要换整
        smart.setSceneIcon(smart.getSceneIconAbs());
        Log.e("gem", "updateSmart+++++: " + smart);
        smart.setRoomId(roomId);
        // 将第一个attrId == 0x40的OperateDevice的attrValue设置为null
        List<Execute> executeList = smart.getExecutes();
        // Only the first OperateDevice whose attrId is 0x40 has its attrValue cleared. The break
        // skips any later matches.
        if (executeList != null && executeList.size() > 0) {
            for (int i = 0; i < executeList.size(); i++) {
                Execute execute = executeList.get(i);
                if (execute instanceof OperateDevice) {
                    OperateDevice operateDevice = (OperateDevice) execute;
                    if (operateDevice.getAttrId() == 0x40) {
                        operateDevice.setAttrValue(null);
                        break;
                    }
                }
            }
        }

        NetworkManager.updateSmart(smart, new NetworkManager.ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                initBasicData();
                callback.onSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 进行Smart进行修剪
     */
    private Smart trimSmart(Smart smart) {
        // Uses the snapshot comparison, so an unchanged time range is sent as a null date with
        // times of 0.
        if (!isValidTimeModified()) {
            smart.setActiveDate(null);
            smart.setActiveStartTime(0);
            smart.setActiveEndTime(0);
        }

        if (!isNameModified) {
            smart.setSceneName(null);
        }
        if (!isPicModified) {
            smart.setSceneIconAbs(null);
        }
        return smart;
    }

    @Override
    public void getSmartDetail(int sceneId, final NetworkManager.ApiCallback<SmartResponse> callback) {
        NetworkManager.getSmartDetail(sceneId, new NetworkManager.ApiCallback<SmartResponse>() {
            @Override
            public void onSuccess(SmartResponse data) {
                // The fetched scene is loaded through startCreation on the shared instance, so
                // later edits and updateSmart work on it. When data is null, the caller's callback
                // is not invoked.
                if (data != null) {
                    Smart smart = new Smart(data);
                    smartManager.startCreation(smart);
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void operateManualSmart(Smart smart) {
        // Only scenes whose trigger type is "appOperate" are run. Success is only logged, and a
        // server error is shown as a toast.
        if ("appOperate".equals(smart.getTriggerTypeEnum())) {
            NetworkManager.operateManualSmart(smart.getSceneId(), new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    Log.d(TAG, "执行情景成功");
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ToastUtils.showToast(errorMessage);
                }
            });
        }
    }

    @Override
    public void operateManualSmart(SmartListMode smartListMode) {
        // The same rule as the Smart overload, applied to a list entry.
        if ("appOperate".equals(smartListMode.getTriggerTypeEnum())) {
            NetworkManager.operateManualSmart(smartListMode.getSceneId(), new NetworkManager.ApiCallback<Object>() {
                @Override
                public void onSuccess(Object data) {
                    Log.d(TAG, "执行情景成功");
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ToastUtils.showToast(errorMessage);
                }
            });
        }
    }


    @Override
    public void batchUpdateActiveSmarts(List<String> dataIdAddList, List<String> dataIdRemoveList
            , NetworkManager.ApiCallback<Object> callback) {
        // Sends one request that adds the scenes in the first list and removes those in the
        // second, with the data type fixed to "scene".
        BatchUpdateActiveBody body =  new BatchUpdateActiveBody();
        body.dataTypeEnum = "scene";
        body.dataIdAddList = dataIdAddList;
        body.dataIdRemoveList = dataIdRemoveList;
        NetworkManager.batchUpdateActives(body, callback);

    }
}
