/*
 * Plain serializable holder of countdown and timing settings; both int fields default to 0.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

public class CountDownBean implements Serializable{
    public String closeTime; //关闭时间（00:00前端显示为60）
    public String cloudTime; //在线时间（00:00前端显示为60）
    public int countDownTime; //倒计时
    public int childModeMinTemperature; //：儿童模式的最低温度
}
