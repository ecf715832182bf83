/*
 * A name and content pair, fixed at construction since the class has no setters.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 设备信息中的一项：名称与内容
 */
public class DeviceChildMsg implements Serializable {

    private String name;
    private String content;

    public DeviceChildMsg(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
