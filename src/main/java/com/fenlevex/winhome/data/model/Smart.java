/*
 * Models a smart scene: an ordered list of triggers, an ordered list of executes, a relation
 * joining the triggers, active days and a minute-based time window, plus display flags. The
 * constructors map several network response types into this model. The SmartResponse constructor
 * turns condition and action responses into Trigger and Execute subclasses chosen by their type
 * strings. The comparison methods check single parts, while equals checks a set of user-visible
 * fields. The display helpers build a default name, the time-window text and icon URLs through the
 * app context, and operate() hands the scene to the SmartManagerImpl singleton.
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

public class Smart extends Active implements Serializable {

    public static final String TRIGGER_TYPE_APP_OPERATE = "appOperate";
    public static final String TRIGGER_TYPE_TIMER = "timer";

    /**
     * Allowed values for rela; the relation takes part in isTriggerEquals but not in equals.
     */
    public static final String RELATION_OR = "or";
    public static final String RELATION_AND = "and";

    /**
     * 区分手动、自动
     */
    private boolean isAuto = true;
    /**
     * 是否正在运行中
     */
    public boolean isAnimating;
    /**
     * 报警设置
     */
    private boolean isAlarmSet;

    public Integer picId;

    private String triggerTypeEnum;

    private String sceneIconAbs;

    private String sceneIcon;

    /**
     * The day list is compared as a plain string by equals and isValidTimeEquals, so the same days
     * in a different order count as different.
     */
    private String activeDate = "0,1,2,3,4,5,6";

    /**
     * Minutes since midnight: getValidTimeString splits it with /60 and %60, so 510 shows as hour
     * 8, minute 30.
     */
    private int activeStartTime;

    private int activeEndTime;

    /**
     * Both lists start empty, so their getters return non-null values until a setter stores null.
     * The SmartResponse constructor replaces both lists.
     */
    private List<Execute> actionList = new ArrayList<>();

    private List<Trigger> conditionList = new ArrayList<>();


    private boolean ifBroken;

    /**
     * Defaults to OR; the SmartResponse constructor overwrites it with whatever the response
     * holds, including null.
     */
    private String rela = RELATION_OR;

    private Integer sceneId;

    private String roomName;

    private int deviceCount;

    private String sceneName;

    private boolean ifEnable;

    private boolean ifMostUsed;

    private Integer roomId;

    private Long endpointId;

    /**
     * Compared through TextUtils.equals in equals, so two null ids count as equal.
     */
    private String primaryId;

    private boolean ifLostDevice;

    //是否选中，0不选中 1选中 -1编辑状态
    private int isCheck = -1;

    //智能创建
    public String dataId;
    public String dataTypeEnum;
    public String iconUrlAbs;

    /**
     * Scanned by getWidthIcon and getHeightIcon; a null or empty list makes both fall back to the
     * scene icon.
     */
    public List<PictureHasUrlVo> pictureHasUrlVoList;

    public Smart() {
    }

    public Smart(int sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Active maps the shared response fields, and this constructor then copies the three creation
     * fields on top.
     */
    public Smart(ActiveResponse response) {
        super(response);
        this.dataId = response.dataId;
        this.dataTypeEnum = response.dataTypeEnum;
        this.iconUrlAbs = response.iconUrlAbs;
    }

    /**
     * Implicitly calls Active's no-arg constructor, so only the three creation fields come from
     * the response.
     */
    public Smart(EditCommonResponse response) {
        this.dataId = response.dataId;
        this.dataTypeEnum = response.dataTypeEnum;
        this.iconUrlAbs = response.iconUrlAbs;
    }

    public Smart(SmartListResponse.SceneListBean sceneListBean) {
        super(sceneListBean);
        // sceneType 1 gives isAuto false; any other value, such as 0 or 2, gives true.
        this.setAuto(1 != sceneListBean.sceneType);
        // The list item's icon is stored as the absolute icon, which equals and the icon fallbacks
        // read.
        this.setSceneIconAbs(sceneListBean.sceneIcon);
    }

    /**
     * Neither primaryId, roomId nor isAuto is set here, so isAuto keeps its default true. The
     * conditionList and actionList of the response must be non-null, because the private
     * converters iterate them directly.
     */
    public Smart(SmartResponse response) {
        this.setActiveDate(response.activeDate);
        this.setActiveEndTime(response.activeEndTime);
        this.setActiveStartTime(response.activeStartTime);
        this.setIfBroken(response.ifBroken);
        this.setRelation(response.rela);
        this.setRoomName(response.roomName);
        this.setSceneIconAbs(response.sceneIconAbs);
        this.setSceneId(response.sceneId);
        this.setSceneName(response.sceneName);
        this.setTriggerTypeEnum(response.triggerTypeEnum);
        // These private overloads take response lists and build model objects; they are distinct
        // from setTriggers and setExecutes.
        this.setConditionList(response.conditionList);
        this.setActionList(response.actionList);
        this.setIfMostUsed(response.ifMostUsed);
        this.setEndpointId(response.endpointId);
        this.setIfLostDevice(response.ifLostDevice);
    }

    public boolean isTriggerEquals(Smart smart) {
        if (this == smart) return true;
        // List.equals compares the elements in order by their own equals, so the same triggers in
        // a different order do not match. Both this object's trigger list and its relation must be
        // non-null.
        return getTriggers().equals(smart.getTriggers()) && getRelation().equals(smart.getRelation());
    }


    public boolean isExecuteEquals(Smart smart) {
        if (this == smart) return true;
        // Order-sensitive list comparison of the executes; this object's execute list must be
        // non-null.
        return getExecutes().equals(smart.getExecutes());
    }

    public boolean isValidTimeEquals(Smart smart) {
        if (this == smart) return true;
        // Compares the day string and both minute bounds; this object's activeDate must be
        // non-null.
        return getActiveDate().equals(smart.getActiveDate()) && getActiveStartTime() == smart.getActiveStartTime() && getActiveEndTime() == smart.getActiveEndTime();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Smart)) return false;
        Smart smart = (Smart) obj;
        // Name and icon getters map null to "", so a null name equals an empty one. Scene id,
        // relation, enable state and room are not compared, so two scenes with different ids can
        // be equal.
        return getSceneName().equals(smart.getSceneName())
                && getSceneIconAbs().equals(smart.getSceneIconAbs())
                && getExecutes().equals(smart.getExecutes())
                && getTriggers().equals(smart.getTriggers())
                && getActiveDate().equals(smart.getActiveDate())
                && getActiveStartTime() == smart.getActiveStartTime()
                && getActiveEndTime() == smart.getActiveEndTime()
                && isIfMostUsed() == smart.isIfMostUsed()
                && TextUtils.equals(getPrimaryId(), smart.getPrimaryId());
    }

    private void setConditionList(List<ConditionResponse> conditionResponses) {

        List<Trigger> triggers = new ArrayList<>();
        // Keeps the response order, so index 0 stays the first condition, which isFirstCondition,
        // firstZigbeeType and getDefaultSmartName inspect.
        for (ConditionResponse response : conditionResponses) {

            Trigger trigger;
            if (Trigger.TRIGGER_TYPE_TIMER.equals(response.triggerTypeEnum)) {
                trigger = new Timer(response);
            } else if (Trigger.TRIGGER_TYPE_MANUAL.equals(response.triggerTypeEnum)) {
                // A manual trigger takes no data from the response.
                trigger = new Manual();
            } else if (Trigger.TRIGGER_TYPE_DEVICEATTR.equals(response.triggerTypeEnum)) {
                trigger = new TriggerableDevice(response);
            } else {
                // Unknown or null type strings become a plain Trigger with no response data.
                trigger = new Trigger();
            }

            triggers.add(trigger);
        }

        this.setTriggers(triggers);
    }

    private void setActionList(List<ActionResponse> actionResponses) {

        List<Execute> executes = new ArrayList<>();
        for (ActionResponse response : actionResponses) {

            Execute execute;
            // Each operateTypeEnum string selects an Execute subclass built from the response.
            if ("sceneExec".equals(response.operateTypeEnum)) {
                execute = new RunManualSmart(response);
            } else if ("sceneEnable".equals(response.operateTypeEnum)) {
                execute = new EnableAutoSmart(response);
            } else if ("phoneMsg".equals(response.operateTypeEnum)) {
                execute = new Notify(response);
            } else if ("deviceAction".equals(response.operateTypeEnum)) {
                execute = new OperateDevice(response);
            } else {
                // Unrecognized operation types become a bare Execute; getDefaultSmartName appends
                // nothing for such an entry.
                execute = new Execute();
            }

            executes.add(execute);
        }

        this.setExecutes(executes);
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
        return actionList;
    }

    public void setExecutes(List<Execute> executes) {
        this.actionList = executes;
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

    public String getSceneIconAbs() {
        // Never returns null, which lets equals call equals() on it and lets the icon getters fall
        // back to a non-null value.
        return null == sceneIconAbs ? "" : sceneIconAbs;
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
        // Subtracts one day once, so an end of 1500 minutes is stored as 60, which is 01:00.
        // Negative values are stored unchanged.
        if (activeEndTime >= 24 * 60) {
            activeEndTime -= 24 * 60;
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
        // Null becomes "", so equals can call equals() on the result.
        return null == sceneName ? "" : sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public boolean ifEnable() {
        return ifEnable;
    }

    public void setIfEnable(boolean ifEnable) {
        this.ifEnable = ifEnable;
    }

    /**
     * 只改变model里面的值
     */
    public boolean toggle() {
        // Flips the flag and returns the new value, so a false flag becomes true and true is
        // returned.
        ifEnable = !ifEnable;
        return ifEnable;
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

    public void setSceneIcon(String sceneIcon) {
        this.sceneIcon = sceneIcon;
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
        StringBuilder sb = new StringBuilder();
        // The timer prefix is added only when the first trigger is a Timer; timers at later
        // positions are ignored.
        if (null != conditionList && !conditionList.isEmpty() && conditionList.get(0) instanceof Timer) {
            sb.append(FenlevexSmart.getAppContext().getString(R.string.smart_default_name_timer_string));
        }
        if (null != actionList && !actionList.isEmpty()) {
            //只取第一个非延时的动作
            for (Execute action : actionList) {
                // Delays are skipped, and the first other action ends the loop. A type not handled
                // below, such as a bare Execute, hits the final break with nothing appended.
                if (action instanceof Delay) continue;
                if (action instanceof RunManualSmart) {
                    RunManualSmart runManualSmart = (RunManualSmart) action;
                    sb.append(FenlevexSmart.getAppContext().getString(R.string.smart_default_name_execute_string, runManualSmart.getOperateSceneName()));
                    break;
                }
                if (action instanceof EnableAutoSmart) {
                    EnableAutoSmart enableAutoSmart = (EnableAutoSmart) action;
                    // The enable or disable word comes before the scene phrase.
                    sb.append(enableAutoSmart.isEnable() ? FenlevexSmart.getAppContext().getString(R.string.enable) : FenlevexSmart.getAppContext().getString(R.string.disable));
                    sb.append(FenlevexSmart.getAppContext().getString(R.string.smart_default_name_enable_smart_string, enableAutoSmart.getOperateSceneName()));
                    break;
                }
                if (action instanceof Notify) {
                    sb.append(FenlevexSmart.getAppContext().getString(R.string.send_notification));
                    break;
                }
                if (action instanceof OperateDevice) {
                    OperateDevice operateDevice = (OperateDevice) action;
                    // The attribute description and the endpoint name are joined with no
                    // separator.
                    sb.append(operateDevice.getAttrDesc());
                    sb.append(operateDevice.getEndpointName());
                    break;
                }
                break;
            }
        }
        // Returns an empty string when the first trigger is not a Timer and no recognized action
        // is found.
        return sb.toString();
    }

    public String getValidTimeString() {

        // Start and end both 0 is the only all-day case; any other pair is printed as a range.
        if (0 == activeStartTime && 0 == activeEndTime)
            return FenlevexSmart.getAppContext().getString(R.string.all_day);

        StringBuilder sb = new StringBuilder();
        // For example, start 1350 and end 420 print "22" separator "30", then "-". Because 1350 >
        // 420, the next-day marker comes before "07" separator "00".
        sb.append(StringUtils.formatTimeString(activeStartTime / 60))
                .append(FenlevexSmart.getAppContext().getString(R.string.time_separator))
                .append(StringUtils.formatTimeString(activeStartTime % 60))
                .append("-");
        if (activeStartTime > activeEndTime) {
            sb.append(FenlevexSmart.getAppContext().getString(R.string.comment_next_day));
        }
        sb.append(StringUtils.formatTimeString(activeEndTime / 60))
                .append(FenlevexSmart.getAppContext().getString(R.string.time_separator))
                .append(StringUtils.formatTimeString(activeEndTime % 60));
        return sb.toString();
    }

    public void operate() {
        // Only delegates to the SmartManagerImpl singleton; no field of this object changes here.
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
        // Leaves out primaryId, endpointId, isCheck, picId, isAnimating, ifLostDevice and the
        // creation fields.
        return "Smart{" +
                "isAuto=" + isAuto +
                ", isAlarmSet=" + isAlarmSet +
                ", triggerTypeEnum='" + triggerTypeEnum + '\'' +
                ", sceneIconAbs='" + sceneIconAbs + '\'' +
                ", sceneIcon='" + sceneIcon + '\'' +
                ", activeDate='" + activeDate + '\'' +
                ", activeStartTime=" + activeStartTime +
                ", activeEndTime=" + activeEndTime +
                ", actionList=" + actionList +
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


    public boolean isFirstCondition() {
        // Only index 0 is checked, so a matching sensor in any later trigger does not count.
        if (getTriggers() != null && getTriggers().size() > 0) {
            Trigger trigger = getTriggers().get(0);
            if (trigger instanceof TriggerableDevice) {
                TriggerableDevice device = (TriggerableDevice) trigger;
                String zigbeeType = device.zigbeeTypeEnum;
                if (!TextUtils.isEmpty(zigbeeType)) {
                    // Case-insensitive match against nine fixed type names; a null or empty type
                    // returns false.
                    if (zigbeeType.equalsIgnoreCase("LivingSensor") ||
                            zigbeeType.equalsIgnoreCase("DoorSensor") ||
                            zigbeeType.equalsIgnoreCase("WaterSensor") ||
                            zigbeeType.equalsIgnoreCase("HumanSensor") ||
                            zigbeeType.equalsIgnoreCase("THSensor") ||
                            zigbeeType.equalsIgnoreCase("SmokeSensor") ||
                            zigbeeType.equalsIgnoreCase("CGasSensor") ||
                            zigbeeType.equalsIgnoreCase("KeyFob") ||
                            zigbeeType.equalsIgnoreCase("AVAlarm")
                    )
                        return true;
                }

            }
        }

        return false;
    }

    public String firstZigbeeType() {
        // Returns null when there are no triggers or the first one is not a TriggerableDevice.
        // Otherwise it returns that trigger's type as is, which may itself be null.
        if (getTriggers() != null && getTriggers().size() > 0) {
            Trigger trigger = getTriggers().get(0);
            if (trigger instanceof TriggerableDevice) {
                TriggerableDevice device = (TriggerableDevice) trigger;
                return device.zigbeeTypeEnum;
            }
        }
        return null;
    }

    public String getWidthIcon() {
        if (pictureHasUrlVoList != null && pictureHasUrlVoList.size() > 0) {
            for (int i = 0; i < pictureHasUrlVoList.size(); i++) {
                // TextUtils.equals tolerates a null sizeTypeEnum; the URL of the first "cross"
                // entry is returned even if that URL is null.
                if (TextUtils.equals(pictureHasUrlVoList.get(i).sizeTypeEnum, "cross")) {
                    return pictureHasUrlVoList.get(i).url;
                }
            }
        }
        return getSceneIconAbs();
    }

    public String getHeightIcon() {
        if (pictureHasUrlVoList != null && pictureHasUrlVoList.size() > 0) {
            for (int i = 0; i < pictureHasUrlVoList.size(); i++) {
                // Same scan as getWidthIcon but for "vertical"; with no match it falls back to the
                // non-null scene icon.
                if (TextUtils.equals(pictureHasUrlVoList.get(i).sizeTypeEnum, "vertical")) {
                    return pictureHasUrlVoList.get(i).url;
                }
            }
        }
        return getSceneIconAbs();
    }

}
