/*
 * Serializable subnet record. isDefault() is true only when ifDefault equals 1, so null counts as
 * not default; isShowDel starts true.
 */
package com.fenlevex.winhome.data;

import java.io.Serializable;

//设置数据
public class NetSegment implements Serializable{


    public boolean isShowDel=true;
    public Integer subnetId;//网段id(只读)
    public String subnetName;//网段名称(只读)
    public Integer ifDefault;// 是否默认
    public boolean isDefault(){
        return ifDefault!=null&&ifDefault==1;
    }
}
