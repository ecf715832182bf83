/*
 * Serial-number string with a selection flag that starts unchecked.
 */
package com.fenlevex.winhome.adapter.model;

public class SNBean {
    public SNBean(String sn) {
        this.sn = sn;
    }
    public boolean isCheck=false;// 是否被选中
    public String sn;
}
