/*
 * Holds the screen-specific settings that the device classes copy field by field.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 门牌屏业务特定属性
 */

public class ScreenVo implements Serializable {

    public String houseName;
    public String ifOpenEffectLightEnum;//是否开启氛围灯效果
    public String ifReservedInfoEnum;//是否在待机时. 显示正在留言/未读留言个数的提示信息
}
