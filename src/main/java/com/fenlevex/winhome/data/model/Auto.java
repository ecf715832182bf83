package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 自动触发器基类（定时、设备属性），与手动触发 Manual 相对
 */
public class Auto extends Trigger implements Serializable {
}
