/*
 * Action that runs a scene. Both constructors fix the operate type to "sceneExec", and equality
 * depends only on the scene id.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.ActionResponse;

import java.io.Serializable;

/**
 * 执行手动场景的动作
 */
public class RunManualSmart extends Execute implements Serializable {
    public RunManualSmart() {
        this.setOperateTypeEnum("sceneExec");
    }

    /**
     * Copies the delay, the scene id and the scene name from the response; other Execute fields
     * keep their defaults.
     */
    public RunManualSmart(ActionResponse actionResponse) {
        this.setOperateTypeEnum("sceneExec");
        this.setDelayTimeMs(actionResponse.delayTimeMs);
        this.setOperateSceneId(actionResponse.operateSceneId);
        this.setOperateSceneName(actionResponse.operateSceneName);
    }

    private int operateSceneId;
    private String operateSceneName;

    public int getOperateSceneId() {
        return operateSceneId;
    }

    public void setOperateSceneId(int operateSceneId) {
        this.operateSceneId = operateSceneId;
    }

    public String getOperateSceneName() {
        return operateSceneName;
    }

    public void setOperateSceneName(String operateSceneName) {
        this.operateSceneName = operateSceneName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RunManualSmart)) return false;
        // Only the scene id is compared. For example, two actions for scene 5 with different names
        // or delays are equal, so a set holds just one of them.
        return getOperateSceneId() == ((RunManualSmart) obj).getOperateSceneId();
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which matches equals.
        return getOperateSceneId();
    }
}
