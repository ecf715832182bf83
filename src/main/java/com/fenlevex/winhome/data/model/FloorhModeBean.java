/*
 * Holds one selectable mode: the drawable resource id for its button, its name and whether it is
 * chosen. The constructor sets all three together, and setters can change each one.
 */
package com.fenlevex.winhome.data.model;

public class FloorhModeBean {
    private int btnDrawableId;
    private String modeName;
    private boolean choose;

    public FloorhModeBean(int btnDrawableId, String modeName, boolean choose) {
        this.btnDrawableId = btnDrawableId;
        this.modeName = modeName;
        this.choose = choose;
    }

    public int getBtnDrawableId() {
        return btnDrawableId;
    }

    public void setBtnDrawableId(int btnDrawableId) {
        this.btnDrawableId = btnDrawableId;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public boolean isChoose() {
        return choose;
    }

    /**
     * Changes only this object's flag; keeping a single chosen mode among several is up to the
     * caller.
     */
    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
