package com.seldeno.app.data;

import java.io.Serializable;

/**
 * A tagged extra value of a test key (99999: the key's extra code).
 */
public class RcRemoteKeyExt implements Serializable {
    private int tag;
    private String value;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
