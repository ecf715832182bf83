/*
 * Scene detail held in public fields: identity and display data, trigger type, active window, and
 * condition and action lists.
 */
package com.fenlevex.winhome.network.response;

import java.util.List;

/**
 * 场景详情
 */
public class SmartResponse {

    public Integer sceneId;
    public String sceneName;
    public String sceneIconAbs;
    public String roomName;
    public String triggerTypeEnum;
    public String rela;
    public String activeDate;
    /**
     * Unset primitive fields here default to 0 or false, while the boxed sceneId and endpointId
     * can be null.
     */
    public int activeStartTime;
    public int activeEndTime;
    public boolean ifBroken;
    public boolean ifMostUsed;
    public boolean ifLostDevice;
    public Long endpointId;
    public List<ConditionResponse> conditionList;
    public List<ActionResponse> actionList;
}
