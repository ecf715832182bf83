/*
 * Holds one device command as an id, name, key string, unit and two enum strings, and gathers
 * shared command keys and condition codes as constants. The String constants are key values
 * matched by exact, case-sensitive content with equals. The long constants are numeric codes
 * written in a mix of decimal and hex. Only the instance fields are serialized, since static
 * constants are never part of Java serialization.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

public class Command2 implements Serializable {
    /**
     * id is a primitive int, so a command without one reads as 0 rather than null.
     */
    public int id;
    public String cmdName;
    public String cmdKey;
    public String param01_unit;
    public String protocolTypeEnum; // 协议类型枚举 ENUM_PROTOCOL_TYPE
    public String ifParamEnum; // 是否有参数枚举.ENUM_DEVICE_IF_SWITCH

    /**485控制命令**/
    public static final String CMD_KEY_ALL_LIGHT_SWITCH_STATUS="set_startup_on_off";//普通开关
    public static final String CMD_KEY_ALL_LIGHT_MEMORY_STATUS="set_on_fixed_value";//普通开关
    public static final String CMD_KEY_ALL_LIGHT_RESTORE_STATUS="set_on_memory_value";//普通开关 关闭恢复记忆
    public static final String CMD_KEY_OPEN_THEME = "set_lamp_mode";                  //  设置情景
    public static final String CMD_KEY_STARTUP_MEMORY="set_startup_memory";//普通开关开启恢复记忆
    /**
     * Keys that differ only by a suffix, such as _transition_time against _non_transition_time or
     * _on_transition_time, are distinct strings, so a prefix match would confuse them and
     * comparisons need the full string.
     */
    public static final String CMD_KEY_BRIGHTNESS_SET="brightness_set_percent_transition_time"; //485设置亮度和渐变时间
    public static final String CMD_KEY_BRIGHTNESS_SET2="brightness_set_percent_on_transition_time"; //485设置亮度和渐变时间
    public static final String CMD_KEY_COLORTEMP_SET="colorTemp_set_k_transition_time"; //485设置色温和渐变时间
    public static final String CMD_KEY_COLORTEMP_SET2="colorTemp_set_k_non_transition_time"; //485设置色温
    public static final String CMD_KEY_COLORVALUE_SET="colorValue_set_hs_transition_time"; //485设置颜色和渐变时间
    public static final String CMD_KEY_COLORVALUE_SET2="colorValue_set_hs_non_transition_time"; //485设置颜色
    public static final String CMD_KEY_COLORVALUE_SET_XYY_TRANSITION_TIME="colorValue_set_xyY_transition_time"; //485设置颜色和渐变时间
    public static final String COLORTEMP_SET_K_ON="colorTemp_set_k_on"; //485设置色温
    public static final String COLORVALUE_SET_XYY_ON="colorValue_set_xyY_on"; //485设置颜色
    public static final String CMD_KEY_AIR_FRESHER_SET_MODE = "air_freshe_set_mode_manual";             //设置模式
    public static final String CMD_KEY_AIR_FRESHER_SET_SPEED = "air_fresher_set_fan_speed";             // 风速
    public static final String CMD_KEY_AIRCONDITIONING_SET_TEMP = "airConditioning_set_temperature";    //设置空调温度值

    // 插座通用命令
    public static final String CMD_KEY_STORE_STATUS = "storeStatus"; // 开关状态记忆

    // 灯（色温灯）
    public static final String CMD_KEY_SET_PERCENT = "brightness_set_percent";  // (0 - 100) 亮度百分比
    public static final String CMD_KEY_SET_PERCENT2 = "brightness_set_percent_t0";  // (0 - 100) 亮度百分比
    public static final String CMD_KEY_SET_K = "colorTemp_set_k";           // (2700-6500) 色温

    public static final String CMD_KEY_SET_XYY = "colorValue_set_xyY";         // colorx（(0 - 65280) 255 * 255) 色x， colory(（0 - 65280) 255 * 255) 色y， percent (0 - 100 )

    public static final String CMD_KEY_SET_COLOR_BASE = "color_base_brightness_set_percent";    // （0 - 100)  基础灯组亮度百分比
    public static final String CMD_KEY_SET_COLOR_TEMP = "color_temp_brightness_set_percent";    // （0 - 100)  色温灯组亮度百分比

    public static final String CMD_KEY_VRV2_SET_TEMPERATURE = "vrv2_set_temperature"; // 设置空调温度

    public static final String CMD_KEY_FLOOR_HEATER_SET_MODE = "floor_heater_set_mode_manual";              // 地暖设置模式
    public static final String CMD_KEY_FLOOR_HEATER_SET_TEMP = "floor_heater_set_temperature";              //设置地暖空调温度值

    public static final String CMD_KEY_PLAY_SPEECH = "play_speech";                    // 播放音频
    public static final String CMD_KEY_PLAY_MUSIC = "play_music";                      // 播放音乐


    public static final String CMD_KEY_INFRARED_TO_CODE_CLOSE = "infrared_to_code_close";      //发送空调关闭码
    public static final String CMD_KEY_INFRARED_TO_CODE_OPEN  = "infrared_to_code_open";      //发送空调开启码
    public static final String CMD_KEY_INFRARED_TO_CODE_OPEN_CLOSE  = "infrared_to_code_open_close";      //发送空调开合码
    public static final String CMD_KEY_INFRARED_TO_LEARN = "infrared_to_learn";//红外学习

    public static final String CMD_KEY_WINDOW_GOTO_LIFT_PERCENT = "windowCoveringGoToLiftPercent";          //窗帘控制命令

    /**
     *   门磁突变     211
     *   门磁开       212
     *   门磁合       213
     * */
    public static final long CONDITION_Open_door = 211L;       //门磁突变
    public static final long CONDITION_Open = 212L;            //门磁开
    public static final long CONDITION_close_door = 213L;      //门磁合
    /**
     * Equal to CONDITION_close_door, so the two names are interchangeable when comparing codes.
     */
    public static final long CONDITION_DOOR_CLOSE = 213L;      //门磁
	public static final long CONDITION_LIVING_BODY = 0xCAL;    //活体
    public static final long CONDITION_NOBODY_TIME = 0x113L;   //无人时长
    public static final long CONDITION_TEMPERATURE_EXCEED = 0xDDL;      //温度过高
    public static final long CONDITION_TEMPERATURE_UNDER = 0xDEL;       //温度过低
    public static final long CONDITION_HUMIDITY_EXCEED = 0xDFL;         //湿度超过
    public static final long CONDITION_HUMIDITY_UNDER = 0xE0L;          //湿度过低
    public static final long CONDITION_CURTAIN_POSITION = 0x1581L;      //窗帘位置/百分比
    //485控制环境条件
    public static final long CONDITION_INDOOR_TEMP_LOWER_THAN = 0x1530;   //室内风机盘管温控面板低于温度
    public static final long CONDITION_INDOOR_TEMP_HIGHER_THAN = 0x152F;  //室内风机盘管温控面板高于温度

    /**
     * 单例属性（如定时产品）
     * */
    public static final long CONDITION_TEMP_LOWER_THAN = 0x1129C;      //单例静音定时温度

    public static final long SCENE_OVERLOAD_LEVEL = 0x32BL;             //811 过流等级

    /**
     * 电费数据
     * */
    public static final long SCENE_MONTH_ELECTRIC = 0x032CL;
    public static final long SCENE_YEAR_ELECTRIC = 0x032DL;     //813



}
