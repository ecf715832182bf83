/*
 * One row of the environment picker list: a display name and whether that row is the chosen one.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 环境选择列表项
 */
public class ChooseEnvEntity implements Serializable {

    /**
     * Only choose can change after construction; name has no setter.
     */
    private boolean choose;
    private String name;

    public ChooseEnvEntity(boolean choose, String name) {
        this.choose = choose;
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public String getName() {
        return name;
    }
}
