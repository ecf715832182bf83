/*
 * Fields are boxed, so any value the page omits stays null.
 */
package com.fenlevex.winhome.data.model;

/**
 * 和H5通信使用,设备颜色改变数据模型
 */
public class H5ColorBean {

    public Integer hue;
    public Integer saturation;
    public Float[] rgba;
    public Boolean isTouchEnd; // 色盘是否回弹到中心?
}
