/*
 * String values for the steps of opening the lock, from the default state through wake-up to
 * success or failure; the fields are public static and not final.
 */
package com.fenlevex.winhome.wifiLock;

public class WifiLockState {

    public static String INIT_NO_WAKE = "init_no_wake";     // 初始状态,即默认状态

    public static String WAKE_UP = "wake_up";          // 唤醒结束后 状态

    public static String OPENING = "opening";          // 开始操作

    public static String OPEN_SUCCESS = "open_success";      // 开门成功

    public static String OPEN_FAILED = "open_failed";

}
