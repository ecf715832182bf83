/*
 * Scene action that enables or disables another automation scene, identified by operateSceneId and
 * operateSceneName. Both constructors stamp the inherited operate type as
 * OPERATE_TYPE_ENABLE_AUTO; the second also copies the delay, flag, scene id and name from an
 * ActionResponse. Equality and hashing use only the scene id and the enable flag.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.ActionResponse;

import java.io.Serializable;

public class EnableAutoSmart extends Execute implements Serializable {

    private boolean ifEnable;
    private int operateSceneId;
    private String operateSceneName;

    public EnableAutoSmart() {
        setOperateTypeEnum(OPERATE_TYPE_ENABLE_AUTO);
    }

    public EnableAutoSmart(ActionResponse action) {
        setOperateTypeEnum(OPERATE_TYPE_ENABLE_AUTO);
        setDelayTimeMs(action.delayTimeMs);
        setIfEnable(action.ifEnable);
        setOperateSceneId(action.operateSceneId);
        setOperateSceneName(action.operateSceneName);
    }

    public int getOperateSceneId() {
        return operateSceneId;
    }

    public void setOperateSceneId(int operateSceneId) {
        this.operateSceneId = operateSceneId;
    }

    public boolean isIfEnable() {
        return ifEnable;
    }

    public void setIfEnable(boolean ifEnable) {
        this.ifEnable = ifEnable;
    }

    /**
     * Reads and writes the same ifEnable field as isIfEnable/setIfEnable, so either pair can be
     * used.
     */
    public boolean isEnable() {
        return ifEnable;
    }

    public void setEnable(boolean ifEnable) {
        this.ifEnable = ifEnable;
    }

    public String getOperateSceneName() {
        return operateSceneName;
    }

    public void setOperateSceneName(String operateSceneName) {
        this.operateSceneName = operateSceneName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnableAutoSmart)) {
            return false;
        }

        EnableAutoSmart smart = (EnableAutoSmart) obj;
        // This flag is true when the scene id or the enable state differs, so the method returns
        // its negation. Name, delay and the inherited Execute fields are ignored.
        boolean equals = getOperateSceneId() != smart.getOperateSceneId()
                ||
                isEnable() != smart.isEnable();

        return !equals;

    }

    @Override
    public int hashCode() {
        // Uses the same two values as equals, so equal objects get equal hashes. For scene 5
        // enabled, the hash is 31*5+1 = 156.
        return 31 * getOperateSceneId() + (isEnable() ? 1 : 0);
    }
}
