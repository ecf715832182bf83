package com.fenlevex.winhome.adapter.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Check state of one device row: its id and data type, and for a scene selector the dataId of
 * each of its endpoints.
 */
public class CheckableTag {
    private String id;
    private String type;
    private boolean isChecked;

    public boolean isSceneBoard;
    public List<String> endpoints = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void toggle() {
        isChecked = !isChecked;
    }
}
