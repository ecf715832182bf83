/*
 * Describes one device attribute as an id, description, numeric key, string value and optional
 * duration, and gathers known numeric keys as constants for comparing against attrHex. Because
 * attrHex is a long, int constants widen unchanged when compared, since each of them is below
 * 0x80000000. Keys with the top bit set are written as long literals so they keep their positive
 * value. Values are carried as strings whatever their kind.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

public class Attribute implements Serializable {

    /**
     * Attribute values are strings, so this marker is matched with equals against attrValue, not
     * with ==.
     */
    public static final String ATTR_VALUE_ENABLED = "1";

    public static final int ATTR_HEX_SENSOR_ELECTRIC = 0x00010021;
    public static final int ATTR_HEX_ONLEVEL = 0x00080011;
    public static final int ATTR_HEX_BRIGHTNESS = 0x00080000;
    public static final int ATTR_HEX_SWITCHER = 0x00060000;
    public static final int ATTR_HEX_ALL_LIGHT_SWITCH_STATUS = 0x00064003;         //开关状态设置
    /**
     * The L suffix matters: 0xFC120006L is 4229038086, whereas the int literal 0xFC120006 would be
     * negative and widen to a negative long that no positive attrHex equals.
     */
    public static final long ATTR_HEX_ALL_LIGHT_MEMORY_STATUS = 0xFC120006L;        //内存开关状态设置
    public static final long ATTR_HEX_ALL_LIGHT_CHILD_MODE = 0xFC12000CL;           //全灯控制专用。儿童模式参数设置
    public static final int ATTR_HEX_COLOR_TEMP = 0x03000007;
    public static final int ATTR_HEX_ALL_LIGHT_COLOR_MODE = 0x03000008;
    public static final int ATTR_HEX_COLOR_ABSORBED = 0x0300FC11;
    public static final int ATTR_HEX_COLOR_RGB = 0x0300F000;
    public static final int ATTR_HEX_COLOR_RGB_X = 0x03000003;
    public static final int ATTR_HEX_COLOR_RGB_Y = 0x03000004;
    public static final long ATTR_HEX_COLOR_TEMP_BRIGHTNESS = 0xFD080000L;
    public static final long ATTR_HEX_SENSOR_LUX_MUTATION = 0xFC8BF004L;                     //传感器-设置光强突变灵敏度
    public static final long ATTR_HEX_SENSOR_SENSING_DISTANCE = 0xFC8BF002L;                 //传感器-设置人体感应传感距离
    public static final long	ATTR_MULTIFUNCTION_BIND     = 0xFC100100L;					//多功能多路-绑定设备

    //窗帘属性名
    public static final int ATTR_HEX_WINDOW_COVER_MOVE_DIRECTION = 0x0102FC10;
    public static final int ATTR_HEX_WINDOW_COVER_PERCENT = android.R.id.icon2;

    //气象站属性名
    public static final long ATTR_HEX_AIR_FRESHER_WORK_MODE = 0xFC210000L;                 //工作模式设置
    public static final long ATTR_HEX_AIR_FRESHER_INDOOR_PM25 = 0xFC210004L;             //显示 PM2.5 的数值
    public static final long ATTR_HEX_AIR_FRESHER_TV0C = 0xFC210005L;                    //TV0C 参数
    public static final long ATTR_HEX_AIR_FRESHER_ECO2 = 0xFC210006L;                    //ECO2 参数

    //多功能面板属性名
    public static final int ATTR_HEX_SENSOR_LUX = 0x04000000;                         //67108864 环境光传感 显示 LUX 的数值

    //空调配置属性名
    public static final int ATTR_HEX_AIR_CONDITIONER_WIND_SPEED    =  0x02020000;     //33685504-通用风速
    /**
     * Shares 0x02020000 with ATTR_HEX_AIR_CONDITIONER_WIND_SPEED, so a test of attrHex against
     * either key accepts exactly the same attributes.
     */
    public static final int ATTR_HEX_AIR_FRESHER_WIND_SPEED        =  0x02020000;     //33685504-通用风速
    public static final int ATTR_HEX_AIR_CONDITIONER_INDOOR_TEMPERATURE = 0x02010000;  //33619968-温度传感
    public static final int ATTR_HEX_AIR_FRESHER_INDOOR_HUMIDITY   = 0x04050000;       //67436544-湿度
    public static final int ATTR_HEX_AIR_FRESHER_INDOOR_TEMPERATURE=  0x04020000;      //67239936-室内温度
    public static final int ATTR_HEX_AIR_CONDITIONER_TEMPERATURE   =  0x02010012;      //33619986-通用温度值设置/上报
    public static final int ATTR_HEX_AIR_CONDITIONER_LOW_TEMPERATURE   =  0x02010015;  //33619989-低温值
    public static final int ATTR_HEX_AIR_CONDITIONER_MODE          =  0x0201001C;      //33619996-工作模式设置

    /**
     * This key, the next one and ATTR_HEX_OFFLINE_VOICE are decimal literals above
     * Integer.MAX_VALUE, so they need the long type and the L suffix to compile.
     */
    public static final long ATTR_HEX_LAMPLIGHT_CONTROL = 54723266005L;       // 无线100频转换器-开合状态属性(离线)
    public static final long ATTR_HEX_SOUND_CONTROL = 54723266004L;           // 无线100频转换器-音控属性(离线)
    public static final long ATTR_HEX_DOOR_CONTROL = 0xFC10FB00L;               // 门禁属性
    public static final long ATTR_HEX_SWITCH_SCENE = 0xFC100000L;               // 多功能面板-开关配置
    public static final long ATTR_HEX_OUTLET_LIGHT = 0xFC100001L;               // 三孔插座属性的

    public static final long ATTR_HEX_OUTLET_COUNTDOWN_TIME_STATUS = 0xFC100003L;   // 三孔插座属性的
    public static final long ATTR_HEX_OUTLET_COUNTDOWN_TIME = 0xFC110001L;          // 三孔插座倒计时
    /**
     * Same value as ATTR_MULTIFUNCTION_BIND, so comparing attrHex with either constant gives the
     * same result.
     */
    public static final long ATTR_HEX_MACHINE_MODE = 0xFC100100L;                               // 外机模式 1-马达模式 2-电磁阀模式 ,多功能控制虫
    public static final long ATTR_HEX_OUTLET_CHILD_MOD = 0xFC100002L;           // 三孔插座儿童模式
    public static final long ATTR_HEX_VIDON_IP = 0x01400015L;                   //  视频设备, 设置ip地址属性
    public static final long ATTR_HEX_MACHINE_DIRECTION = 0x01020017L;          //  电机正反转功能

    public static final long ATTR_FLOOR_HEATER_MODE = 0xFC200000L;        //  地暖四档风速与模式对换

    public static final long ATTR_HEX_OFFLINE_VOICE = 54723266006L;             //  离线语音控制属性

    public static final long ATTR_HEX_COLOR_BASE_BRIGHTNESS = 0xFD080001L; //（4245159937）四色基准灯控制

    /**
     * attrId defaults to 0 and attrHex to 0L until set; neither can be null.
     */
    private int attrId;
    private String attrDesc;
    private long attrHex;
    /**
     * Held as text for every key; readers such as ColorTempLight return it as is rather than
     * parsing it.
     */
    private String attrValue;
    /**
     * duration is a nullable Integer and stays null unless setDuration is called.
     */
    private Integer duration;

    public int getAttrId() {
        return attrId;
    }

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }

    public String getAttrDesc() {
        return attrDesc;
    }

    public void setAttrDesc(String attrDesc) {
        this.attrDesc = attrDesc;
    }

    public long getAttrHex() {
        return attrHex;
    }

    public void setAttrHex(long attrHex) {
        this.attrHex = attrHex;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
