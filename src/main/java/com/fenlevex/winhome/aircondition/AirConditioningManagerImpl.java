/*
 * Single shared implementation of the air-conditioner contract, reached through getInstance
 * because the constructor is private. ZCL commands are passed straight to NetworkManager with null
 * as the fourth argument. Mode keys map to indexes through a fixed switch, and child mode is a
 * plain equality test. The class also holds public string constants for fan-speed levels and
 * air-conditioner command keys.
 */
package com.fenlevex.winhome.aircondition;

import com.fenlevex.winhome.network.NetworkManager;

/**
 * @func 空调逻辑实现
 */
public class AirConditioningManagerImpl implements AirConditioningManager {

    private static AirConditioningManagerImpl instance;

    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    public static AirConditioningManagerImpl getInstance() {
        if (instance == null) {
            instance = new AirConditioningManagerImpl();
        }
        return instance;
    }

    // 风速档位
    public static String SPEED_ENUM_0 = "00";
    public static String SPEED_ENUM_1 = "01";
    public static String SPEED_ENUM_2 = "02";
    public static String SPEED_ENUM_3 = "03";

    // 空调KEY值
    public static String AIRCONDITIONING_SET_FAN_SPEED = "airConditioning_set_fan_speed";
    public static String AIRCONDITIONING_SET_MODE_AUTO = "airConditioning_set_mode_auto";
    public static String AIRCONDITIONING_SET_MODE_HEAT = "airConditioning_set_mode_heat";
    public static String AIRCONDITIONING_SET_MODE_COOL = "airConditioning_set_mode_cool";
    public static String AIRCONDITIONING_SET_MODE_FAN = "airConditioning_set_mode_fan";
    public static String AIRCONDITIONING_SET_MODE_DEHUMIDIFICATION = "airConditioning_set_mode_dehumidification";// 除湿模式
    public static String AIRCONDITIONING_SET_TEMPERATURE = "airConditioning_set_temperature";
    public static String AIRCONDITIONING_ADD_1_DEGREES_CELSIUS = "airConditioning_add_1_degrees_celsius";
    public static String AIRCONDITIONING_SUB_1_DEGREES_CELSIUS = "airConditioning_sub_1_degrees_celsius";
    public static String AIRCONDITIONING_SET_MIN_TEMPERATURE = "airConditioning_set_min_temperature";
    public static String AIRCONDITIONING_SET_MAX_TEMPERATURE = "airConditioning_set_max_temperature";
    public static String AIRCONDITIONING_OPEN_CHILD_MODE = "airConditioning_open_child_mode";
    public static String AIRCONDITIONING_CLOSE_CHILD_MODE = "airConditioning_close_child_mode";

    private AirConditioningManagerImpl() {
    }


    /**
     * 获取模式的index
     */
    @Override
    public int getModeIndex(String key) {
        // Keys not listed return 0, the same as "3" and "1", so "5" gives 0 while "7" gives 2. A
        // null key throws NullPointerException because the switch is on a string.
        int index = 0;
        switch (key) {
            case "3":
                index = 0;
                break;
            case "4":
                index = 1;
                break;
            case "7":
                index = 2;
                break;
            case "8":
                index = 3;
                break;
            case "1":
                index = 0;
                break;
        }
        return index;
    }

    @Override
    public void operateEndpointZigbeeZcl(String deviceId, String endpointId, String zcl, NetworkManager.ApiCallback<Object> callback) {
        // The callback is handed on unchanged, so all success and error handling happens in
        // NetworkManager and in the caller's callback.
        NetworkManager.operateEndpointZigbeeZcl(deviceId, endpointId, zcl, null, callback);
    }


    // 值为25时表示儿童模式
    @Override
    public boolean isChildMode(int value) {
        // Only exactly 25 counts, so neighbouring values such as 24 or 26 return false.
        return value == 25;
    }

}
