/*
 * Models one smart scene for display and editing, extending Active with typed triggers, typed
 * execute steps, an active time window and icon data. The SmartResponse constructor turns raw
 * condition and action responses into Trigger and Execute subclasses chosen by their type strings,
 * while the other constructors copy list or edit responses through Active. Comparison helpers let
 * an editor see whether the triggers, the executes or the time window changed. Display helpers
 * derive a default name, a time range label and a sized icon URL from the same state, and operate
 * hands the scene to SmartManagerImpl.
 */
package com.fenlevex.winhome.data.model;

import android.text.TextUtils;

import com.fenlevex.winhome.R;
import com.fenlevex.winhome.FenlevexSmart;
import com.fenlevex.winhome.network.response.ActionResponse;
import com.fenlevex.winhome.network.response.ActiveResponse;
import com.fenlevex.winhome.network.response.ConditionResponse;
import com.fenlevex.winhome.network.response.EditCommonResponse;
import com.fenlevex.winhome.network.response.SmartListResponse;
import com.fenlevex.winhome.network.response.SmartResponse;
import com.fenlevex.winhome.smart.SmartManagerImpl;
import com.fenlevex.winhome.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能
 */

public class SmartListMode extends Active implements Serializable {


    public boolean isAnimating;
    private Long endpointId;
    private boolean ifMostUsed;
    private boolean ifLostDevice;
    private Integer roomId;
    private String roomName;
    private String sceneIcon;
    private String triggerTypeEnum;
    /**
     * Defaults to true; only the SceneListBean constructor can turn it off, when sceneType is 1.
     */
    private boolean isAuto = true;
    /**
     * 是否是报警的
     */
    private boolean isAlarmSet;
    private int deviceCount;
    /**
     * Default comma-separated list of the entries 0 to 6; isValidTimeEquals and equals compare it
     * as one whole string, so order and spacing matter.
     */
    private String activeDate = "0,1,2,3,4,5,6";
    /**
     * Start of the active window in minutes; getValidTimeString splits it into hours with /60 and
     * minutes with %60, and a start of 0 with an end of 0 means all day.
     */
    private int activeStartTime;
    private int activeEndTime;
    /**
     * Typed execute steps built by setActionList; kept apart from the public actionList of raw
     * Action entries at the end of the class.
     */
    private List<Execute> actionList_detail = new ArrayList<>();
    /**
     * Typed triggers built by setConditionList; the first entry alone drives isFirstCondition,
     * firstZigbeeType and the timer prefix of getDefaultSmartName.
     */
    private List<Trigger> conditionList = new ArrayList<>();
    private boolean ifBroken;
    /**
     * Relation between the triggers, or by default; it is part of isTriggerEquals.
     */
    private String rela = RELATION_OR;
    /**
     * Selection marker that starts at -1 and is only read and written through getCheck and
     * setCheck.
     */
    private int isCheck = -1;
    private Integer sceneId;
    private String sceneName;
    public Integer picId;
    public String dataId;
    public String dataTypeEnum;
    public String iconUrlAbs;
    /**
     * Sized picture variants searched by getWidthIcon and getHeightIcon.
     */
    public List<PictureHasUrlVo> pictureHasUrlVoList;
    private String primaryId;
    private String sceneIconAbs;
    /**
     * Same string as Trigger.TRIGGER_TYPE_TIMER.
     */
    public static final String TRIGGER_TYPE_TIMER = "timer";
    public static final String RELATION_OR = "or";
    public static final String RELATION_AND = "and";
    /**
     * Same string as Trigger.TRIGGER_TYPE_MANUAL.
     */
    public static final String TRIGGER_TYPE_APP_OPERATE = "appOperate";

    public SmartListMode(int sceneId) {
        this.sceneId = sceneId;
    }

    public SmartListMode() {
        super();
    }

    /**
     * Raw device command entry read by isContainPScreenPlayAction. Equality and hash use deviceMac
     * alone, so two actions on the same device with different commands count as equal, and a
     * HashSet keeps only one of them per device.
     */
    public static class Action implements Serializable {
        public Integer deviceIndex;
        public String deviceMac;
        public String operateTypeEnum;
        public String cmdKey;
        public String cmdValue;
        public String gatewaySceneId;
        public Integer endpointId;
        public Integer cmdId;

        @Override
        public int hashCode() {
            return deviceMac.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof Action) {
                return TextUtils.equals(((Action) obj).deviceMac, deviceMac);
            } else {
                return false;
            }
        }
    }


    public static class Attr {
        public Integer attrHex;
        public Integer deviceIndex;
        public String attrValue;
        public String deviceMac;
    }

    /**
     * Uses List.equals, so both lists must match element by element in the same order under each
     * Trigger subclass's equals, and the relation strings must also match.
     */
    public boolean isTriggerEquals(SmartListMode other) {
        if (this == other) return true;
        return getTriggers().equals(other.getTriggers()) && getRelation().equals(other.getRelation());
    }

    public boolean isExecuteEquals(SmartListMode other) {
        if (this == other) return true;
        return getExecutes().equals(other.getExecutes());
    }

    /**
     * Compares the activeDate string and both window bounds; end times are already wrapped below
     * 1440 by setActiveEndTime, so 1500 and 60 compare equal once stored.
     */
    public boolean isValidTimeEquals(SmartListMode other) {
        if (this == other) return true;
        return getActiveDate().equals(other.getActiveDate()) &&
                getActiveStartTime() == other.getActiveStartTime() && getActiveEndTime() == other.getActiveEndTime();
    }

    /**
     * Compares name, icon, execute and trigger lists, time window, most-used flag and primaryId,
     * ignoring sceneId and the room fields. getSceneName and getSceneIconAbs turn null into an
     * empty string, so a null name equals an empty one, and TextUtils.equals treats two null
     * primaryIds as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SmartListMode)) return false;

        SmartListMode smartListMode = (SmartListMode) o;

        return getSceneName().equals(smartListMode.getSceneName())
                && getSceneIconAbs().equals(smartListMode.getSceneIconAbs())
                && getExecutes().equals(smartListMode.getExecutes())
                && getTriggers().equals(smartListMode.getTriggers())
                && getActiveDate().equals(smartListMode.getActiveDate())
                && getActiveStartTime() == smartListMode.getActiveStartTime()
                && getActiveEndTime() == smartListMode.getActiveEndTime()
                && isIfMostUsed() == smartListMode.isIfMostUsed()
                && TextUtils.equals(getPrimaryId(), smartListMode.getPrimaryId());
    }

    /**
     * Builds a scene from a detail response: plain fields are copied, setActiveEndTime wraps the
     * end time, and the condition and action lists are converted into typed Trigger and Execute
     * objects that replace the empty defaults.
     */
    public SmartListMode(SmartResponse smart) {
        setActiveDate(smart.activeDate);
        setActiveEndTime(smart.activeEndTime);
        setActiveStartTime(smart.activeStartTime);
        setIfBroken(smart.ifBroken);
        setRelation(smart.rela);
        setRoomName(smart.roomName);
        setSceneIconAbs(smart.sceneIconAbs);
        setSceneId(smart.sceneId);
        setSceneName(smart.sceneName);
        setTriggerTypeEnum(smart.triggerTypeEnum);
        setConditionList(smart.conditionList);
        setActionList(smart.actionList);
        setIfMostUsed(smart.ifMostUsed);
        setEndpointId(smart.endpointId);
        setIfLostDevice(smart.ifLostDevice);
    }

    /**
     * Active copies the shared fields first, then the data id, data type and icon URL are kept
     * from the same response.
     */
    public SmartListMode(ActiveResponse response) {
        super(response);
        this.dataId = response.dataId;
        this.dataTypeEnum = response.dataTypeEnum;
        this.iconUrlAbs = response.iconUrlAbs;
    }

    /**
     * Takes only the data id, data type and icon URL; Active's no-argument constructor runs
     * implicitly, so every other field keeps its default.
     */
    public SmartListMode(EditCommonResponse editCommonResponse) {
        this.dataId = editCommonResponse.dataId;
        this.dataTypeEnum = editCommonResponse.dataTypeEnum;
        this.iconUrlAbs = editCommonResponse.iconUrlAbs;
    }

    /**
     * A sceneType of 1 sets isAuto to false and any other value, e.g. 0 or 2, sets it true; the
     * list's sceneIcon is stored in sceneIconAbs, not sceneIcon.
     */
    public SmartListMode(SmartListResponse.SceneListBean itemsBean) {
        super(itemsBean);
        setAuto(1 != itemsBean.sceneType);
        setSceneIconAbs(itemsBean.sceneIcon);
    }

    /**
     * Picks the Trigger subclass from each response's triggerTypeEnum: timer gives Timer,
     * appOperate gives a Manual with no data copied, deviceAttr gives TriggerableDevice, and any
     * other value a bare Trigger whose type stays null. The result keeps input order, one trigger
     * per condition.
     */
    private void setConditionList(List<ConditionResponse> conditionList) {
        List<Trigger> triggers = new ArrayList<>();
        for (ConditionResponse conditionResponse : conditionList) {
            Trigger trigger;
            if (Trigger.TRIGGER_TYPE_TIMER.equals(conditionResponse.triggerTypeEnum)) {
                trigger = new Timer(conditionResponse);
            } else if (Trigger.TRIGGER_TYPE_MANUAL.equals(conditionResponse.triggerTypeEnum)) {
                trigger = new Manual();
            } else if (Trigger.TRIGGER_TYPE_DEVICEATTR.equals(conditionResponse.triggerTypeEnum)) {
                trigger = new TriggerableDevice(conditionResponse);
            } else trigger = new Trigger();
            triggers.add(trigger);
        }
        setTriggers(triggers);
    }

    /**
     * Maps operateTypeEnum to an Execute subclass: sceneExec to RunManualSmart, sceneEnable to
     * EnableAutoSmart, phoneMsg to Notify, deviceAction to OperateDevice, and anything else to a
     * plain Execute; input order is kept.
     */
    private void setActionList(List<ActionResponse> actionList) {
        List<Execute> executes = new ArrayList<>();
        for (ActionResponse actionResponse : actionList) {
            Execute execute;
            if ("sceneExec".equals(actionResponse.operateTypeEnum)) {
                execute = new RunManualSmart(actionResponse);
            } else if ("sceneEnable".equals(actionResponse.operateTypeEnum)) {
                execute = new EnableAutoSmart(actionResponse);
            } else if ("phoneMsg".equals(actionResponse.operateTypeEnum)) {
                execute = new Notify(actionResponse);
            } else if ("deviceAction".equals(actionResponse.operateTypeEnum)) {
                execute = new OperateDevice(actionResponse);
            } else {
                execute = new Execute();
            }
            executes.add(execute);
        }
        setExecutes(executes);
    }


    /**
     * 是否是第一个为传感器的条件触发的智能
     */
    public boolean isFirstCondition() {
        // Only the first trigger is checked; it must be a TriggerableDevice whose zigbeeTypeEnum
        // matches one of nine names ignoring case, so thsensor also counts, while the same sensor
        // in second place gives false.
        if (getTriggers() != null && getTriggers().size() > 0) {
            Trigger firstTrigger = getTriggers().get(0);
            if (firstTrigger instanceof TriggerableDevice) {
                String zigbeeTypeEnum = ((TriggerableDevice) firstTrigger).zigbeeTypeEnum;
                if (!TextUtils.isEmpty(zigbeeTypeEnum)) {
                    if (zigbeeTypeEnum.equalsIgnoreCase("LivingSensor")
                            || zigbeeTypeEnum.equalsIgnoreCase("DoorSensor")
                            || zigbeeTypeEnum.equalsIgnoreCase("WaterSensor")
                            || zigbeeTypeEnum.equalsIgnoreCase("HumanSensor")
                            || zigbeeTypeEnum.equalsIgnoreCase("THSensor")
                            || zigbeeTypeEnum.equalsIgnoreCase("SmokeSensor")
                            || zigbeeTypeEnum.equalsIgnoreCase("CGasSensor")
                            || zigbeeTypeEnum.equalsIgnoreCase("KeyFob")
                            || zigbeeTypeEnum.equalsIgnoreCase("AVAlarm")
                    ) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 返回智能第一个触发的设备类型
     */
    public String firstZigbeeType() {
        // Returns null when there are no triggers or the first is not a TriggerableDevice;
        // otherwise the stored type is returned unchecked and may itself be empty.
        if (getTriggers() != null && getTriggers().size() > 0) {
            Trigger firstTrigger = getTriggers().get(0);
            if (firstTrigger instanceof TriggerableDevice) {
                return ((TriggerableDevice) firstTrigger).zigbeeTypeEnum;
            }
        }
        return null;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public boolean isAlarmSet() {
        return isAlarmSet;
    }

    public void setAlarmSet(boolean alarmSet) {
        isAlarmSet = alarmSet;
    }

    public List<Execute> getExecutes() {
        return actionList_detail;
    }

    public void setExecutes(List<Execute> actionList_detail) {
        this.actionList_detail = actionList_detail;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public String getTriggerTypeEnum() {
        return triggerTypeEnum;
    }

    public void setTriggerTypeEnum(String triggerTypeEnum) {
        this.triggerTypeEnum = triggerTypeEnum;
    }

    /**
     * A null icon reads as an empty string, which equals and the sized icon getters rely on when
     * they call methods on or return the result.
     */
    public String getSceneIconAbs() {
        if (sceneIconAbs != null) {
            return sceneIconAbs;
        } else {
            return "";
        }
    }

    public void setSceneIconAbs(String sceneIconAbs) {
        this.sceneIconAbs = sceneIconAbs;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public int getActiveStartTime() {
        return activeStartTime;
    }

    public void setActiveStartTime(int activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public int getActiveEndTime() {
        return activeEndTime;
    }

    public void setActiveEndTime(int activeEndTime) {
        // Wraps an end time of a full day or more back once: 1500 becomes 60, but only one day is
        // subtracted, so 3000 becomes 1560; values below 1440 pass unchanged.
        if (activeEndTime >= 1440) {
            activeEndTime = activeEndTime - 1440;
        }
        this.activeEndTime = activeEndTime;
    }

    public List<Trigger> getTriggers() {
        return conditionList;
    }

    public void setTriggers(List<Trigger> conditionList) {
        this.conditionList = conditionList;
    }

    public boolean isIfBroken() {
        return ifBroken;
    }

    public void setIfBroken(boolean ifBroken) {
        this.ifBroken = ifBroken;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Integer getSceneId() {
        return sceneId;
    }

    public void setSceneId(Integer sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        // A null name reads as an empty string, which equals relies on before calling equals on
        // it.
        if (sceneName != null) {
            return sceneName;
        } else {
            return "";
        }
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    private boolean ifEnable;

    public boolean ifEnable() {
        return ifEnable;
    }

    public void setIfEnable(boolean ifEnable) {
        this.ifEnable = ifEnable;
    }

    /**
     * Flips ifEnable and returns the new value: a disabled scene becomes enabled and true is
     * returned.
     */
    public boolean toggle() {
        return this.ifEnable = !ifEnable;
    }

    public String getRelation() {
        return rela;
    }

    public void setRelation(String rela) {
        this.rela = rela;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    /**
     * Writes sceneIcon, not sceneIconAbs, whatever the parameter is called.
     */
    public void setSceneIcon(String sceneIconAbs) {
        this.sceneIcon = sceneIconAbs;
    }

    public boolean isIfMostUsed() {
        return ifMostUsed;
    }

    public void setIfMostUsed(boolean ifMostUsed) {
        this.ifMostUsed = ifMostUsed;
    }

    public void setEndpointId(Long endpointId) {
        this.endpointId = endpointId;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public boolean isIfLostDevice() {
        return ifLostDevice;
    }

    public void setIfLostDevice(boolean ifLostDevice) {
        this.ifLostDevice = ifLostDevice;
    }

    public int getCheck() {
        return isCheck;
    }

    public void setCheck(int check) {
        isCheck = check;
    }

    public String getDefaultSmartName() {
        // Builds a name from an optional timer prefix and the first non-Delay execute; e.g. a
        // Timer first trigger with a first OperateDevice action gives the timer text, then
        // attrDesc, then the endpoint name.
        StringBuilder defaultName = new StringBuilder();
        Execute firstExecute = null;
        if (this.conditionList != null && !this.conditionList.isEmpty() && this.conditionList.get(0) instanceof Timer) {
            defaultName.append(FenlevexSmart.getAppContext().getString(R.string.smart_default_name_timer_string));
        }
        if (this.actionList_detail != null && !this.actionList_detail.isEmpty()) {
            // 跳过延时，取第一个实际执行的动作
            for (Execute execute : actionList_detail) {
                if (!(execute instanceof Delay)) {
                    firstExecute = execute;
                    break;
                }
            }
            // If there are no executes or every step is a Delay, firstExecute stays null, no
            // branch matches, and only the prefix remains, which may be an empty string.
            if (firstExecute instanceof RunManualSmart) {
                defaultName.append(FenlevexSmart.getAppContext().getString(R.string.smart_default_name_execute_string, ((RunManualSmart) firstExecute).getOperateSceneName()));
            } else if (firstExecute instanceof EnableAutoSmart) {
                // The enable or disable word is appended first, then the formatted text naming the
                // target scene.
                String condition = ((EnableAutoSmart) firstExecute).isEnable() ?
                        FenlevexSmart.getAppContext().getString(R.string.enable) : FenlevexSmart.getAppContext().getString(R.string.disable);
                defaultName.append(condition).append(FenlevexSmart.getAppContext().getString(R.string.smart_default_name_enable_smart_string, ((EnableAutoSmart) firstExecute).getOperateSceneName()));
            } else if (firstExecute instanceof Notify) {
                defaultName.append(FenlevexSmart.getAppContext().getString(R.string.send_notification));
            } else if (firstExecute instanceof OperateDevice) {
                OperateDevice operateDevice = (OperateDevice) firstExecute;
                defaultName.append(operateDevice.getAttrDesc()).append(operateDevice.getEndpointName());
            }
        }
        return defaultName.toString();
    }

    public String getValidTimeString() {
        // A window from 0 to 0 is read as the whole day rather than an empty range.
        if (activeStartTime == 0 && activeEndTime == 0) {
            return FenlevexSmart.getAppContext().getString(R.string.all_day);
        }
        // Builds start hour, separator, start minute, a dash, then the end the same way; e.g. a
        // start of 1320 and an end of 360 give the parts 22 and 0, the next-day note, then 6 and
        // 0.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringUtils.formatTimeString(activeStartTime / 60));
        stringBuilder.append(FenlevexSmart.getAppContext().getString(R.string.time_separator));
        stringBuilder.append(StringUtils.formatTimeString(activeStartTime % 60));
        stringBuilder.append("-");
        // An end earlier than the start means the window runs past midnight; equal non-zero bounds
        // get no note.
        if (activeStartTime > activeEndTime) {
            stringBuilder.append(FenlevexSmart.getAppContext().getString(R.string.comment_next_day));
        }
        stringBuilder.append(StringUtils.formatTimeString(activeEndTime / 60));
        stringBuilder.append(FenlevexSmart.getAppContext().getString(R.string.time_separator));
        stringBuilder.append(StringUtils.formatTimeString(activeEndTime % 60));
        return stringBuilder.toString();
    }

    public void operate() {
        // Passes this scene to the operateManualSmart method of the SmartManagerImpl singleton; no
        // field here is changed.
        SmartManagerImpl.getInstance().operateManualSmart(this);
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "Smart{" +
                "isAuto=" + isAuto +
                ", isAlarmSet=" + isAlarmSet +
                ", triggerTypeEnum='" + triggerTypeEnum + '\'' +
                ", sceneIconAbs='" + sceneIconAbs + '\'' +
                ", sceneIcon='" + sceneIcon + '\'' +
                ", activeDate='" + activeDate + '\'' +
                ", activeStartTime=" + activeStartTime +
                ", activeEndTime=" + activeEndTime +
                ", actionList=" + actionList_detail +
                ", conditionList=" + conditionList +
                ", ifBroken=" + ifBroken +
                ", rela='" + rela + '\'' +
                ", roomName='" + roomName + '\'' +
                ", sceneId=" + sceneId +
                ", sceneName='" + sceneName + '\'' +
                ", deviceCount=" + deviceCount +
                ", ifEnable=" + ifEnable +
                ", ifMostUsed=" + ifMostUsed +
                ", roomId=" + roomId +
                '}';
    }

    public String getWidthIcon() {
        // Returns the URL of the first picture whose sizeTypeEnum is cross, else falls back to
        // getSceneIconAbs, which gives an empty string rather than null when no icon is set.
        if (pictureHasUrlVoList != null && pictureHasUrlVoList.size() > 0) {
            for (int i = 0; i < pictureHasUrlVoList.size(); i++) {
                if (TextUtils.equals(pictureHasUrlVoList.get(i).sizeTypeEnum, "cross")) {
                    return pictureHasUrlVoList.get(i).url;
                }
            }
        }
        return getSceneIconAbs();
    }

    public String getHeightIcon() {
        // Same search as getWidthIcon but for the vertical size type, with the same fallback.
        if (pictureHasUrlVoList != null && pictureHasUrlVoList.size() > 0) {
            for (int i = 0; i < pictureHasUrlVoList.size(); i++) {
                if (TextUtils.equals(pictureHasUrlVoList.get(i).sizeTypeEnum, "vertical")) {
                    return pictureHasUrlVoList.get(i).url;
                }
            }
        }
        return getSceneIconAbs();
    }


    /**
     * 检测场景动作中是否存在speaker播放音乐或语音
     */

    public boolean isContainPScreenPlayAction() {
        // Scans the raw actionList, not the typed executes, and returns true at the first non-null
        // action whose cmdKey is play_music or play_speech; a null or empty list gives false.
        if (null != actionList && actionList.size() > 0) {
            for (int i = 0; i < actionList.size(); i++) {
                Action action = actionList.get(i);
                if (action != null) {
                    if (!TextUtils.isEmpty(action.cmdKey) &&
                            (TextUtils.equals(action.cmdKey, "play_music")
                                    || TextUtils.equals(action.cmdKey, "play_speech"))) {
                        return true;
                    }
                }

            }
        }

        return false;
    }

    /**
     * Raw Action list read by isContainPScreenPlayAction; it has no initializer, so it is null
     * until assigned.
     */
    public List<Action> actionList;
}
