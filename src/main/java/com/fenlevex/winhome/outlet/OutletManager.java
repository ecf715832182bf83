package com.fenlevex.winhome.outlet;

import com.fenlevex.winhome.data.model.TimingTaskBean;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.NetworkManager.ApiCallback;
import com.fenlevex.winhome.network.response.ElectircStatisticBean;

import java.util.List;

public interface OutletManager {

    /**
     * 电力统计
     *
     * @param deviceId
     * @param type
     * @param time
     * @param callback
     */
    void statistics(Integer deviceId, String type, Long time,
                    NetworkManager.ApiCallback<ElectircStatisticBean> callback);

    public static final String CMD_TOGGLE = "toggle";

    public static final String CMD_LIGHT = "set_work_light_on_off";

    public static final String CMD_CHILD_MODE = "set_child_mode";

    public static final String CMD_COUNTDOWN = "set_close_time_minute";

    public static final String CMD_ELECTIRC = "set_electricity_quantity_sum";

    /**
     * 开关操作接口中上传的type
     */
    public static final String PARAM_YES = "1";

    /**
     * PARAM_YES and PARAM_NO are numeric strings. The _STR pair, TYPE_YES and TYPE_NO use words
     * instead.
     */
    public static final String PARAM_NO = "0";

    public static final String PARAM_YES_STR = "yes";

    public static final String PARAM_NO_STR = "no";

    public static final int TYPE_DARK = 1;
    public static final int TYPE_CLOSE = 2;

    /**
     * 调度任务中的if_enable
     */
    public static final String TYPE_YES = "yes";
    /**
     * The enable checks in OutletManagerImpl compare ifEnableEnum against TYPE_YES with
     * case-sensitive equals. Any other value, null included, counts as not enabled.
     */
    public static final String TYPE_NO = "no";

    /**
     * 调度任务的类型: 计时(预关闭)和定时
     */
    public static final String TYPE_COUNTDOWN = "preOff";
    /**
     * The task lookups match these exact strings against taskTypeEnum. Note that the timing type
     * is "off", not a word like "timing".
     */
    public static final String TYPE_TIMING = "off";

    /**
     * 开关操作
     *
     * @param clusterId
     * @param commond
     * @param commondParam
     * @param commonRspCallback
     */
    void operateEndpointZigbeeZcl(String clusterId, String commond,
                                  String commondParam, NetworkManager.ApiCallback<Object> commonRspCallback);

    /**
     * 计时器的启动和关闭
     * @param deviceId
     * @param type 开和关
     * @param callback
     */
    void enable(Integer deviceId, String type, ApiCallback callback);

    /**
     * 设定计时器时间
     * @param taskId
     * @param startTime
     * @param duration
     * @param endTime
     * @param callback
     */
    void update(Integer taskId, Integer startTime, Integer duration, Integer endTime, ApiCallback callback);

    /**
     * 获取当前的调度任务列表
     * @param deviceId
     * @param apiCallback
     */
    void scheduleTaskList(Integer deviceId, final ApiCallback<List<TimingTaskBean>> apiCallback);

    /**
     * 停用当前的调度任务
     *
     */
    void scheduleTaskDisable(Integer taskId, final ApiCallback callback);

    /**
     * taskType is forwarded unchanged. The lookup helpers only recognise TYPE_COUNTDOWN and
     * TYPE_TIMING.
     */
    void scheduleTaskAdd(Integer deviceId, Integer startTime, String taskType, ApiCallback callback);

    /**
     * Returns the first countdown task whether or not it is enabled or expired. Returns null when
     * there is none.
     */
    TimingTaskBean getCountdownBean(List<TimingTaskBean> timingTaskLs);

    /**
     * 获取定时任务的id
     * @param taskList
     * @return
     */
    Integer getTimingTaskId(List<TimingTaskBean> taskList);

    /**
     * 获取计时任务的id
     * @param taskList
     * @return
     */
    Integer getCountdownTaskId(List<TimingTaskBean> taskList);

    /**
     * 获取定时任务是否开启
     * @param taskList
     * @return
     */
    boolean isTimingEnable(List<TimingTaskBean> taskList);

    /**
     * 获取计时时间是否开启
     * @param taskList
     * @return
     */
    boolean isCountdownEnable(List<TimingTaskBean> taskList);
}
