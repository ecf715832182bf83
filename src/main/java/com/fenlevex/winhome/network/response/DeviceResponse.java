/*
 * Describes one device or endpoint as a wide set of public mutable fields, with string constants
 * for device type codes alongside. Devices nest: subList holds child DeviceResponse objects and
 * knobeBindEndpoint holds one more, while endpointList holds per-endpoint EndpointListBean
 * entries. ScreenVo, WindowCover, DoorLock and ColorLight are non-static inner classes, so each
 * needs an existing DeviceResponse to be created and is serialized together with it. toString
 * prints only a fixed subset of the fields.
 */
package com.fenlevex.winhome.network.response;

import com.fenlevex.winhome.data.model.Attribute;
import com.fenlevex.winhome.data.model.BindInfoBean;
import com.fenlevex.winhome.data.model.CountDownBean;
import com.fenlevex.winhome.data.model.GroupDeviceFunction;
import com.fenlevex.winhome.data.model.P3Clock;
import com.fenlevex.winhome.data.model.SubChooseGroup;
import com.fenlevex.winhome.data.model.VersionNewAppVo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so Java derives one from the class shape;
 * adding or removing a field makes older serialized copies fail to read back. Serializing also
 * needs every non-null field value, including imported model objects and list elements, to be
 * serializable.
 */
public class DeviceResponse implements Serializable {


    /*窗帘*/
    public static final String ZIGBEE_TYPE_HOME_WINDOWCOVER = "WindowCover";

    /*灯的3合一类型*/
    public static final String ZIGBEE_TYPE_HOME_COLORTEMPLIGHT = "ColorTempLight";        //色温灯
    /**
     * Each code is a String, so checks need equals rather than == and must match case exactly;
     * "ac" does not equal "AC".
     */
    public static final String ZIGBEE_TYPE_HOME_AC = "AC";               //电主插
    public static final String ZIGBEE_TYPE_HOME_STB = "STB";              //摄像头

    /*灯的其它类型*/
    public static final String ZIGBEE_TYPE_HOME_ALL_LIGHT = "RGBCW2";        //全彩灯--暂时替代白光
    /**
     * Separate from the ColorTempLight code above even though both carry the same description; an
     * equals test on one never matches the other.
     */
    public static final String ZIGBEE_TYPE_HOME_TEMPERATURE_LIGHT = "CW";    //色温灯(替代色温灯)
    public static final String ZIGBEE_TYPE_HOME_CW_BW = "CW_BW";    //面板断路器,二路色温灯
    /**
     * Several codes share this prefix: RGB, RGB3, RGBCW2, RGBCW3 and RGBCW_BW all start with
     * "RGB", so startsWith("RGB") matches all five, while "RgbCw" matches none of them because its
     * case differs.
     */
    public static final String ZIGBEE_TYPE_HOME_COLOR_LIGHT = "RGB";         //彩光灯(但实际显示为单色灯--渐渐淡去)
    public static final String ZIGBEE_TYPE_HOME_BRIGHTNESS_LIGHT = "DimmingLamp";    //调光灯
    /**
     * Carries the same trailing description as DimmingLamp yet is a distinct code; "RGBCW" and
     * "RgbCw" are equal only under equalsIgnoreCase, not equals.
     */
    public static final String ZIGBEE_TYPE_HOME_RGBCW = "RgbCw";    //调光灯
    public static final String ZIGBEE_TYPE_HOME_RGBCW_BW = "RGBCW_BW";    //四路断路器


    /*灯的双合一类型*/
    public static final String ZIGBEE_TYPE_HOME_TEMPERATURE_LIGHT3 = "CW3";
    /**
     * Each code in this group is an earlier code plus "3", as with "CW" and "CW3"; an exact match
     * on the base code misses the suffixed one, while a prefix test catches both.
     */
    public static final String ZIGBEE_TYPE_HOME_BRIGHTNESS_LIGHT3 = "DimmingLamp3";
    public static final String ZIGBEE_TYPE_HOME_COLOR_LIGHT3 = "RGB3";
    public static final String ZIGBEE_TYPE_HOME_ALL_LIGHT3 = "RGBCW3";

    /*开关*/
    public static final String ZIGBEE_TYPE_SWITCHER = "OnOffSwitch";

    /*传感器*/
    public static final String ZIGBEE_TYPE_HOME_DOOR_SENSOR = "DoorSensor";//门磁
    public static final String ZIGBEE_TYPE_HOME_HUMANSENSOR = "HumanSensor";//人体传感器
    public static final String ZIGBEE_TYPE_HOME_WATERSENSOR = "WaterSensor";//水数传感器
    public static final String ZIGBEE_TYPE_HOME_SMOKESENSOR = "SmokeSensor";//烟雾传感器
    public static final String ZIGBEE_TYPE_HOME_AVALARM = "AVAlarm";//报警器
    public static final String ZIGBEE_TYPE_HOME_LIVING_SENSOR = "LivingSensor";//小米门磁

    /*插座*/
    public static final String ZIGBEE_TYPE_HOME_MULTIFUNCTION = "MFC";       //智能插座
    public static final String ZIGBEE_TYPE_HOME_LS12 = "PortableSocket2";
    public static final String ZIGBEE_TYPE_HOME_LS11 = "PortableSocket1";
    public static final String ZIGBEE_TYPE_HOME_OUTLET = "WallSocket";

    /*墙板*/
    //p2
    public static final String ZIGBEE_TYPE_HOME_SCREEN_P2 = "P2";    //影音面板

    /*空调*/
    public static final String ZIGBEE_TYPE_HOME_VRV2 = "VRV2";
    public static final String ZIGBEE_TYPE_HOME_AF = "AF";    //新风
    public static final String ZIGBEE_TYPE_HOME_AIRCONDITIONING = "AirConditioning";    //空调->红外转发器
    /*wind*/
    public static final String ZIGBEE_TYPE_HOME_NEW_WIND = "AirFresher";

    //p3
    public static final String ZIGBEE_TYPE_HOME_SCREEN_P3 = "P3";              //平板

    /*门锁*/
    public static final String ZIGBEE_TYPE_HOME_DOORLOCK = "DoorLock";
    public static final String ZIGBEE_TYPE_HOME_KEYFOB = "KeyFob";    //指纹

    /*智能电视*/
    public static final String ZIGBEE_TYPE_HOME_TV = "TV";

    /*摄像头*/
    public static final String ZIGBEE_TYPE_HOME_WD = "VDMPlayer";

    /*2合一窗帘*/
    public static final String ZIGBEE_TYPE_SCENE_BOARD = "SceneSelector";
    /*新风*/
    public static final String ZIGBEE_TYPE_HOME_RELAY_ON_OFF = "RelayOnOff";

    /*网关*/
    public static final String ZIGBEE_TYPE_HOME_GATEWAY = "HomeGateway";

    public static final String ZIGBEE_TYPE_HOME_CGASSENSOR = "CGasSensor";

    //P1类型
    public static final String ZIGBEE_TYPE_HOME_P1 = "P1";  //新版以前的老的P1类型
    /**
     * startsWith("P1") also matches "P1S", so only an exact match tells the two P1 codes apart.
     */
    public static final String ZIGBEE_TYPE_HOME_P1S = "P1S";  //新式P1

    //P6
    public static final String ZIGBEE_TYPE_HOME_P6 = "P6";

    public static final String ZIGBEE_TYPE_HOME_RC03 = "RC03";

    public static final String ZIGBEE_TYPE_HOME_PLUG = "Plug";

    public static final String ZIGBEE_TYPE_HOME_INFRARED_DEVICE = "InfraredRemote";


    public static final String ZIGBEE_TYPE_HOME_FLOORHEATER = "FloorHeater";


    public static final String ZIGBEE_TYPE_HOME_TEMPERATURECONTROLLER = "TemperatureController";


    public static final String ZIGBEE_TYPE_HOME_THSENSOR = "THSensor";


    public String operateType;
    public int ownedCount;
    public int physicalRoomId;
    public String physicalRoomName;
    public String name;
    public String statecIconUrlAbs;
    /**
     * Each entry repeats fields that also exist on the device itself, such as deviceStateEnum,
     * dataId and bindSceneId, so device-level and endpoint-level values are stored apart and can
     * differ.
     */
    public List<EndpointListBean> endpointList;
    public List<Attribute> attrs;
    public String goalDeviceRoomName;
    public String dataId;
    public String layoutStyle;
    public int goalDeviceRoomId;
    public boolean ifMostUsed;
    public String gatewayId;
    public String parentMac;
    public String firmwarVersion;
    public String endponitTypeCode;
    public String zigbeeTypeEnum;
    public String snCode;
    public String deviceStateEnum;
    public String typeIconUrlAbs;
    public String typeBlackIconUrlAbs;
    /**
     * Children are full DeviceResponse objects, forming a tree; toString prints this list, which
     * calls each child's toString in turn, so the output grows with the depth of the tree.
     */
    public List<DeviceResponse> subList;
    public String dataTypeEnum;
    public DeviceBindInfoVo deviceBindInfoVo;
    public List<DeviceBindInfoVo> deviceBindInfoVoList;
    public String deviceMac;
    public String deviceId;
    public String deviceTypeCode;
    public String typeCode;
    public String productName;
    public String bindUdid;
    public WindowCover windowCover;
    public DoorLock doorLock;
    public boolean hasNewVersion;//是否有APP新版本
  public boolean ifUpgradeAble;
    public VersionNewAppVo versionNewAppVo;
    public String bindSceneName;
    public String gwTypeCode;
    public boolean bindSceneIfBroken;
    public boolean bindSceneIfDelete;

    public P3Clock deviceAttributeValueVoList;//p3闹钟属性的数据
    public ColorLight colorLight;
    public CountDownBean airConditioning;
    public boolean ifDeviceSlotBind;//是否能绑定为实体键
  public String ifLogicGroupEnum;
  public ScreenVo screenVo;
  public String versionDesc;
  public String deviceName;
  public String wifiName;//wifi列表的WiFi的名字
  public List<BindInfoBean> indexBindVoList;//智能门锁遥控器绑定按键
  public List<GroupDeviceFunction> functionList;
  public List<SubChooseGroup> zigbeeAbility;
  public DeviceResponse knobeBindEndpoint;
  /**
   * Like deviceBindCount, deviceTypeId, upgradeType, useageFlag and ifSupportLocalCtrl below, this
   * Integer stays null when absent; unboxing null into an int, or comparing it with a number,
   * throws NullPointerException.
   */
  public Integer groupTemplateId;

  public String bindSceneId;
  /**
   * int here but long in EndpointListBean, so copying an endpoint's index into this field needs an
   * explicit cast, which keeps only the low 32 bits.
   */
  public int endpointIndex;
  public String firmwarVersionLatest;//设备目前的最新版本

  public Integer deviceBindCount;//作为实体键或者旋钮的被绑定的次数(主要是给场景板判断是否可以删除的)
  public Integer deviceTypeId;//设备/作为旋钮的ID(主要用来判断是否是旋钮的)

  public String softVersionLatest;//家庭的最新版本
  public String softVersion;
  public boolean ifGroupAble;//是否可以添加到房间

  public boolean isOTA2;//是否升级专属版本

  public String ifSceneConvertedEnum;//场景是否转换过，true，已经转换，false,没有转换过

  public String ifReadEnum;//门锁日志是否已读
  public String p2puid;
  public int communicateMode;//0表示3G/WiFi 1表示低功耗

  public String ifPartRoomEnum;

  public Integer upgradeType;//2 热更新，1 非热更新



  /*该设备的集中器上有（绑定）多个设备和使用次数*/
  public Integer useageFlag;
  public Integer ifSupportLocalCtrl;//是否支持本地化，主要是控制窗帘的的app的版本


  /**
   * Joins fields by plain concatenation: null strings appear quoted as 'null', ints appear
   * unquoted, and lists use their own toString. Fields such as name, zigbeeTypeEnum, gatewayId and
   * deviceId are left out. Example: dataId "A1" and ownedCount 2 with everything else unset gives
   * DeviceResponse{dataId='A1', dataTypeEnum='null', ..., ownedCount=2, ..., subList=null}.
   */
  @Override public String toString() {
    return "DeviceResponse{"
        + "dataId='"
        + dataId
        + '\''
        + ", dataTypeEnum='"
        + dataTypeEnum
        + '\''
        + ", deviceMac='"
        + deviceMac
        + '\''
        + ", deviceName='"
        + deviceName
        + '\''
        + ", deviceStateEnum='"
        + deviceStateEnum
        + '\''
        + ", deviceTypeCode='"
        + deviceTypeCode
        + '\''
        + ", firmwarVersion='"
        + firmwarVersion
        + '\''
        + ", goalDeviceRoomId="
        + goalDeviceRoomId
        + ", goalDeviceRoomName='"
        + goalDeviceRoomName
        + '\''
        + ", layoutStyle='"
        + layoutStyle
        + '\''
        + ", ownedCount="
        + ownedCount
        + ", parentMac='"
        + parentMac
        + '\''
        + ", physicalRoomId="
        + physicalRoomId
        + ", physicalRoomName='"
        + physicalRoomName
        + '\''
        + ", snCode='"
        + snCode
        + '\''
        + ", statecIconUrlAbs='"
        + statecIconUrlAbs
        + '\''
        + ", attrs="
        + attrs
        + ", endpointList="
        + endpointList
        + ", typeIconUrlAbs='"
        + typeIconUrlAbs
        + '\''
        + ", subList="
        + subList
        + '}';
  }

  /**
   * Static nested, unlike the four inner classes below, so it needs no DeviceResponse to be
   * created or serialized. It has no toString override, so inside the parent's toString each entry
   * prints as its class name, '@' and a hex hash code.
   */
  public static class EndpointListBean implements Serializable {
    /**
     * attrs : [{"attr_value":"0","attr_hex":"task26737"},{"attr_value":"255","attr_hex":"task26738"}]
     * endpointIndex : 0
     * deviceStateEnum : Online
     */


    public long endpointIndex;
    public String deviceStateEnum;
    public String deviceMac;
    public String deviceName;
    public String goalDeviceRoomName;
    public boolean ifMostUsed;
    public String dataId;
    public String dataTypeEnum;
    public String zigbeeTypeEnum;
    public String bindSceneName;
    public String bindSceneId;
    public String operateType;
    public List<Attribute> attrs;
    public boolean bindSceneIfBroken;
    public boolean bindSceneIfDelete;
    public String ifSceneConvertedEnum;//场景是否转换过，true，已经转换，false,没有转换过
  }

  /**
   * Non-static: each instance keeps a hidden reference to its DeviceResponse, so serializing a
   * ScreenVo on its own also writes out that whole device.
   */
  public class ScreenVo implements Serializable {

    public String ifOpenEffectLightEnum;
    public String houseName;
    public String ifReservedInfoEnum;
  }

  public class WindowCover implements Serializable {
    public String motorDirectionEnum;
  }

  public class DoorLock implements Serializable {
    public String isSoundEnum;
    public String isCloseEnum;
    /**
     * Primitive int, so a missing value reads 0 and cannot be told apart from a real zero.
     */
    public int electricNum;
    public boolean ifAdmin;
  }

  public class ColorLight implements Serializable {

    /**
     * Held as long; a value above 2147483647 would wrap if narrowed to int.
     */
    public long serverTimeMs;
    public String modeCode;
    public String ifChildModeEnum;
  }
}
