/*
 * Forwards outlet requests unchanged to static NetworkManager calls: power statistics, Zigbee
 * cluster commands, and listing, adding, updating, enabling and disabling schedule tasks. It also
 * inspects the task list returned by scheduleTaskList to find countdown ("preOff") and timing
 * ("off") tasks. The helpers take that list as their argument, so a caller fetches it first and
 * then asks for a task id, the countdown bean, or whether a task is still running. One eagerly
 * created instance is shared through get(), and it holds no state.
 */
package com.fenlevex.winhome.outlet;

import android.text.TextUtils;

import com.fenlevex.winhome.data.model.TimingTaskBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.NetworkManager.ApiCallback;
import com.fenlevex.winhome.network.response.ElectircStatisticBean;

import java.util.List;

public class OutletManagerImpl implements OutletManager{
    /**
     * Created when the class loads, so get never returns null and needs no lazy check.
     */
    private static OutletManager instance = new OutletManagerImpl();

    public static OutletManager get() {
        return instance;
    }

    private OutletManagerImpl() {
    }

    @Override
    public void statistics(Integer deviceId, String t, Long time, ApiCallback<ElectircStatisticBean> callback) {
        NetworkManager.statistics(deviceId, t, time, callback);
    }

    @Override
    public void operateEndpointZigbeeZcl(String clusterId, String commond,
                                         String commondParam, NetworkManager.ApiCallback<Object> commonRspCallback) {
        // The extra null fills a NetworkManager parameter that this interface does not expose to
        // callers.
        NetworkManager.operateEndpointZigbeeZcl(clusterId, commond, commondParam, null, commonRspCallback);
    }

    @Override
    public void enable(Integer taskId, String type, ApiCallback callback) {
        NetworkManager.enable(taskId, type, callback);
    }

    @Override
    public void update(Integer taskId, Integer startTime, Integer duration, Integer end_format_time, ApiCallback callback) {
        NetworkManager.update(taskId, startTime, duration, end_format_time, callback);
    }

    @Override
    public void scheduleTaskList(Integer deviceId, ApiCallback<List<TimingTaskBean>> apiCallback) {
        NetworkManager.scheduleTaskList(deviceId, apiCallback);
    }

    @Override
    public void scheduleTaskDisable(Integer taskId, final ApiCallback callback) {
        NetworkManager.scheduleTaskDisable(taskId, callback);
    }

    @Override
    public void scheduleTaskAdd(Integer deviceId, Integer startTime, String taskType, ApiCallback callback) {
        NetworkManager.scheduleTaskAdd(deviceId, startTime, taskType, callback);
    }

    @Override
    public Integer getTimingTaskId(List<TimingTaskBean> taskList) {
        // A null or empty list returns -1. Otherwise the first task whose type equals "off" wins,
        // so any later task of the same type is ignored. Tasks with a null or empty type are
        // skipped.
        if(taskList != null && taskList.size() > 0){
            for(int i = 0; i < taskList.size(); i ++){
                TimingTaskBean timingTaskBean = taskList.get(i);
                if(!TextUtils.isEmpty(timingTaskBean.taskTypeEnum)){
                    if(timingTaskBean.taskTypeEnum.equals(OutletManager.TYPE_TIMING)){
                        return timingTaskBean.taskId;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public Integer getCountdownTaskId(List<TimingTaskBean> taskList) {
        // Same search as getTimingTaskId, but it matches the countdown type "preOff" and returns
        // -1 when none is found.
        if(taskList != null && taskList.size() > 0){
            for(int i = 0; i < taskList.size(); i ++){
                TimingTaskBean timingTaskBean = taskList.get(i);
                if(!TextUtils.isEmpty(timingTaskBean.taskTypeEnum)){
                    if(timingTaskBean.taskTypeEnum.equals(OutletManager.TYPE_COUNTDOWN)){
                        return timingTaskBean.taskId;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public boolean isTimingEnable(List<TimingTaskBean> taskList) {
        // Unlike the id lookups, this loop does not stop early. The result is true if any task in
        // the list matches.
        boolean isTiming = false;
        if(taskList != null && taskList.size() > 0){
            for(int i = 0; i < taskList.size(); i ++){
                TimingTaskBean timingTaskBean = taskList.get(i);
                // A task counts as running only if it is enabled ("yes"), has type "off", has a
                // non-null start and minutes, and its end time is still in the future. For
                // example, with minutes 30 the end is startTimeMs + 1,800,000 ms. If the task
                // started 10 minutes ago, 1,200,000 ms remain and it counts as running. After 30
                // minutes the difference is zero or less, so the task is ignored even though it is
                // still enabled.
                if(!TextUtils.isEmpty(timingTaskBean.ifEnableEnum) && timingTaskBean.ifEnableEnum.equals(OutletManager.TYPE_YES) && //是否开启
                        !TextUtils.isEmpty(timingTaskBean.taskTypeEnum) &&
                        timingTaskBean.taskTypeEnum.equals(OutletManager.TYPE_TIMING) &&  //是否定时
                        timingTaskBean.startTimeMs != null && timingTaskBean.minutes != null &&
                        // 剩余时间
                        timingTaskBean.startTimeMs + timingTaskBean.minutes * 60 * 1000 - System.currentTimeMillis() > 0){
                    isTiming = true;
                }
            }
        }
        return isTiming;
    }

    @Override
    public boolean isCountdownEnable(List<TimingTaskBean> taskList) {
        boolean isCount = false;
        if(taskList != null && taskList.size() > 0){
            for(int i = 0; i < taskList.size(); i ++){
                TimingTaskBean timingTaskBean = taskList.get(i);
                // Same checks as isTimingEnable, except the type must be the countdown type
                // "preOff".
                if(!TextUtils.isEmpty(timingTaskBean.ifEnableEnum) && timingTaskBean.ifEnableEnum.equals(OutletManager.TYPE_YES) && //是否开启
                        !TextUtils.isEmpty(timingTaskBean.taskTypeEnum) &&
                        timingTaskBean.taskTypeEnum.equals(OutletManager.TYPE_COUNTDOWN) && //是否计时
                        timingTaskBean.startTimeMs != null && timingTaskBean.minutes != null &&
                        // 剩余时间
                        timingTaskBean.startTimeMs + timingTaskBean.minutes * 60 * 1000 - System.currentTimeMillis() > 0){
                    isCount = true;
                }
            }
        }
        return isCount;
    }

    @Override
    public TimingTaskBean getCountdownBean(List<TimingTaskBean> taskList) {
        // Returns the first "preOff" task whether or not it is enabled or already expired, and
        // returns null if there is none, so callers must handle null.
        if(taskList != null && taskList.size() > 0){
            for(int i = 0; i < taskList.size(); i ++){
                TimingTaskBean timingTaskBean = taskList.get(i);
                if(!TextUtils.isEmpty(timingTaskBean.taskTypeEnum)){
                    if(timingTaskBean.taskTypeEnum.equals(OutletManager.TYPE_COUNTDOWN)){
                        return timingTaskBean;
                    }
                }
            }
        }
        return null;
    }

}
