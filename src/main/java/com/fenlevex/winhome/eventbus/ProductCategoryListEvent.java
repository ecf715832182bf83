/*
 * Event with two flags and two int types that default to 0.
 */
package com.fenlevex.winhome.eventbus;

public class ProductCategoryListEvent {
    public boolean savePosition;//是否保存当前滚动的Y轴
    public int h5RefreshType = 0;
    public int h5ParamsType = 0;
    public boolean isDeviceNotExist;
}
