/*
 * Door lock device that adds battery, state, sound and admin fields taken from a device response.
 */
package com.fenlevex.winhome.data.model;

import android.text.TextUtils;

import com.fenlevex.winhome.network.response.DeviceResponse;

/**
 * <p>Title: WifiLock</p>
 * <p> 智能门锁设备 </p>
 */
public class WifiLock extends Device {

    //电池电量
    public int electricNum;
    public String deviceStateEnum;

    public String isCloseEnum;
    // 声音开关 open|开 close|关
    public String isSoundEnum;
    
    //是否为门锁的管理人员
    public boolean ifAdmin;

    public WifiLock(Device device) {
        super(device);
    }

    /**
     * dr.doorLock must be non-null, as it is read without a check.
     */
    public WifiLock(DeviceResponse dr) {
        super(dr);
        this.electricNum = dr.doorLock.electricNum;

        this.isCloseEnum = dr.doorLock.isCloseEnum;
        this.isSoundEnum = dr.doorLock.isSoundEnum;
        this.ifAdmin = dr.doorLock.ifAdmin;
        this.deviceStateEnum = dr.deviceStateEnum;
    }

    /**
     * True only when isSoundEnum equals "open"; null or "close" gives false.
     */
    public boolean getiIsSoundEnum(){
        return TextUtils.equals(isSoundEnum, "open");
    }
}
