/*
 * Device check result; result is boxed, so check for null before comparing it.
 */
package com.fenlevex.winhome.network.response;

/**
 * 设备校验结果
 */
public class ValidateDeviceResponse {

    public Integer result;  //0：设备不存在
}
