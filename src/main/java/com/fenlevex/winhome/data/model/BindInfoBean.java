/*
 * Serializable record of one binding; every field is public and starts as null.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

public class BindInfoBean implements Serializable{
    public Integer bindId;
    public Integer deviceIndex;
    public String bindName;
    public String bindTypeEnum;     /** 类型枚举 */
}
