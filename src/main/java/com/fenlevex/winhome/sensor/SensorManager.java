package com.fenlevex.winhome.sensor;

import com.fenlevex.winhome.data.model.OperationLog;
import com.fenlevex.winhome.network.NetworkManager;

import java.util.List;

/**
 * Sensor-related server operations, plus the command keys used for sensor settings.
 */
public interface SensorManager {

    String CMDKEY_SET_SENSING_DISTANCE = "set_sensing_distance";
    String CMDKEY_SET_ALARM_DURATION = "set_alarm_duration";
    String CMDKEY_SET_LUX_THRESHOLD = "set_lux_threshold";

    /**
     * 根据服务器操作日志id分页查询操作日志
     *
     * @param deviceId 设备ID
     * @param smaller  小于该ID的则查询
     * @param size     每页的条数
     * @param typeList 查询的日志类型列表
     * @param callback
     */
    void applogListFromSmaller(String deviceId, Long smaller, int size, String[] typeList, NetworkManager.ApiCallback<List<OperationLog>> callback);

}
