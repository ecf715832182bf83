/*
 * Describes one bindable slot of a device: its index and name, whether binding is needed or
 * enabled, the candidate types in bindDataList and the already bound entries in
 * bindEndpointDataList. The three nested classes model list entries and attributes. All three are
 * non-static, so each instance carries a hidden reference to its enclosing DeviceBindInfoVo, needs
 * one to be created in code, and is serialized together with it.
 */
package com.fenlevex.winhome.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * Description:用来描述设备的可绑定类型的bean
 */
public class DeviceBindInfoVo implements Serializable {

    //灯
    public static final String ZIGBEE_ONOFF = "OnOff";
    /**
     * These codes are plain Strings, so a check against one needs equals and must match case
     * exactly; "onoff" does not equal "OnOff".
     */
    public static final String ZIGBEE_DOWNUP = "DownUp";
    public static final String ZIGBEE_UPDOWN = "UpDown";
    public static final String ZIGBEE_OPENCLOSE = "OpenClose";
    public static final String ZIGBEE_ENTRANCEGUARD = "EntranceGuard";

    /**
     * ifNeedBindEnum : False
     * ifEnableEnum : True
     * bindDataList :
     * [{"id":"10","name":"85度C香草布丁","zigbeeTypeEnum":"AQSensor"},{"id":"12","name":"85度C香草布丁","zigbeeTypeEnum":"AQSensor"},{"id":"13","name":"85度C香草布丁","zigbeeTypeEnum":"AQSensor"},{"id":"14","name":"85度C香草布丁","zigbeeTypeEnum":"AQSensor"},{"id":"15","name":"85度C香草布丁","zigbeeTypeEnum":"AQSensor"},{"id":"16","name":"85度C香草布丁","zigbeeTypeEnum":"AQSensor"},{"id":"17","name":"85度C香草布丁","zigbeeTypeEnum":"AQSensor"},{"id":"18","name":"85度C香草布丁","zigbeeTypeEnum":"AQSensor"},{"id":"19","name":"85度C香草布丁","zigbeeTypeEnum":"AQSensor"},{"id":"20","name":"85度C香草布丁","zigbeeTypeEnum":"AQSensor"}]
     * bindEndpointDataList : [{"bindEndpointId":10},{"bindEndpointId":12},{"bindEndpointId":13},{"bindEndpointId":14}]
     * slotIndex : 101
     * slotName : 综合设备8
     * id : 2
     * externalCategoryId : 2
     */

    public String ifNeedBindEnum;
    /**
     * Held as a String rather than a boolean, so tests compare text; Boolean.parseBoolean ignores
     * case and would read "True" as true and "False" as false.
     */
    public String ifEnableEnum;
    /**
     * Boxed Integer, like id and externalCategoryId, so it stays null when absent; assigning null
     * to an int unboxes and throws NullPointerException.
     */
    public Integer slotIndex;
    public String slotName;
    public Integer id;
    public List<DeviceTypeIdNameVo> bindDataList;
    /**
     * As the sample above shows, an entry may carry only bindEndpointId, leaving the other
     * InfraredDevice fields at null, 0 or false.
     */
    public List<InfraredDevice> bindEndpointDataList;
    public Integer externalCategoryId;


    public class DeviceTypeIdNameVo implements Serializable {
        /**
         * id : 10
         * name : 85度C香草布丁
         * zigbeeTypeEnum : AQSensor
         * typeIcon : "icon.png"
         */

        public String id;
        public String name;
        public String zigbeeTypeEnum;
        public String typeIcon;
        public String typeIconErr;
        public String typeIconOk;


    }

    public class InfraredDevice implements Serializable {
        public String deviceName;

        public Integer roomId;

        public Integer index;
        public Integer deviceSlotId;//绑定键ID
        /**
         * Starts false for each new instance.
         */
        public boolean isChecked = false;
        public Integer deviceType;
        /**
         * Primitive int, so it reads 0 when unset, which looks the same as a real first position.
         */
        public int position;

        public String typeIconErr;
        public String typeIconOk;

        public int bindEndpointId;//绑定设备ID
    }

    /**
     * This is separate from com.fenlevex.winhome.data.model.Attribute, which other responses use, so
     * imports must pick the right one.
     */
    public class Attribute implements Serializable {
        public String rid;
        public String fkeyValue;
        public String typeId;
        public String typeCode;
    }
}
