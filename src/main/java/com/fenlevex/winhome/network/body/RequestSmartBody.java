/*
 * Nests a scene's settings with two lists: entities and triggers. Each entity may point at a
 * device through OperateDeviceBean, which carries a Command. All nested classes are plain static
 * field holders, so callers build the tree by hand, and both lists start null.
 */
package com.fenlevex.winhome.network.body;

import com.fenlevex.winhome.data.model.Command;

import java.util.List;

public class RequestSmartBody {
    public boolean parallel;
    public List<EntitiesBean> entities;
    public String sceneIcon;
    /**
     * Unlike GetSmartListBody's boxed sceneType, this int defaults to 0 when unset.
     */
    public int sceneType;
    public String sceneName;
    public List<TriggersBean> triggers;
    public int userId;
    public int familyId;

    /**
     * One entity; operateDevice stays null unless the caller sets it.
     */
    public static class EntitiesBean {
        public int delayTime;
        public String describe;
        public String description;
        public int index;
        public String notify;
        public OperateDeviceBean operateDevice;
        public String operateSceneId;
        public String operateSceneName;
        public int operateType;
        public int sceneAbility;

        public static class OperateDeviceBean {
            public Command attrs;
            public int deviceIndex;//操作设备为联合通道
            public String deviceMac;
            public String deviceName;
            public String zigbeetypeEnum;
        }
    }

    /**
     * One trigger; all of its int fields default to 0 when left unset.
     */
    public static class TriggersBean {
        public int attrHex;
        public int attrValue;
        public String describe;
        public String description;
        public String deviceId;
        public int deviceIndex;
        public int index;
        public int triggerType;//触发类型，0：设备  1：智联  2：定时  3：随手照明
        public String repeatDate;
        public int repeatEndTime;
        public int repeatStartTime;
    }
}
