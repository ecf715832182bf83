/*
 * Device subclass for a gateway that adds an icon, local-control and usage flags, an optional
 * GatewayV2 record and a network segment. No constructor sets gatewayV2, so the helper methods
 * that read its nested fields fall back to 0 or false when the record or a field is null. The
 * three constructors take a server DeviceResponse, a network-segment row, or a name and id pair.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.data.GatewayV2;
import com.fenlevex.winhome.data.NetSegment;
import com.fenlevex.winhome.network.response.DeviceResponse;

import java.io.Serializable;

public class Gateway extends Device implements Serializable {

    private String typeIconUrlAbs; //网关图标

    public String ifReadEnum;//'0.WINHOME手机端看不到设备  1.WINHOME手机端看得到设备',
    public Integer ifSupportLocalCtrl;//网关是否支持局域网控制(1支持,0不支持)
    public static final String UNBIND_REASON_BROKEN = "BROKEN";//网关损坏
    public static final String UNBIND_REASON_OWNER_CHANGED = "CHANGE_ADMIN";//当前已非管理员
    public static final String UNBIND_REASON_OTHER = "OTHER";//其他

    public NetSegment netSegment; // 网关网段列表
    public GatewayV2 gatewayV2;
    public Integer useageFlag;//0硬件网关 1虚拟网关
    /**
     * -1 by default; only the NetSegment constructor sets it to 1.
     */
    public int objType = -1;

    public Gateway(DeviceResponse device) {
        super(device);
        this.ifReadEnum = device.ifReadEnum;
        this.typeIconUrlAbs = device.typeIconUrlAbs;
        this.ifSupportLocalCtrl = device.ifSupportLocalCtrl;
        this.useageFlag = device.useageFlag;
        this.typeBlackIconUrlAbs = device.typeBlackIconUrlAbs;
    }

    public String getTypeIconUrlAbs() {
        return typeIconUrlAbs;
    }

    public void setTypeIconUrlAbs(String typeIconUrlAbs) {
        this.typeIconUrlAbs = typeIconUrlAbs;
    }

    public int getLanRoal() {
        if (gatewayV2 == null || gatewayV2.lanRole == null) {
            return 0;
        }
        return gatewayV2.lanRole;
    }

    /**
     * The null checks guard the unboxing of connectState, and only the value 1 counts as
     * connected.
     */
    public boolean isConnect() {
        return gatewayV2 != null && gatewayV2.connectState != null && gatewayV2.connectState == 1;
    }


    /**
     * Calls Device's no-argument constructor implicitly, so all inherited fields keep their
     * defaults.
     */
    public Gateway(NetSegment netSegment) {
        objType = 1;
        this.netSegment = netSegment;
    }

    public Gateway(String name, String deviceId, String dataTypeEnum) {
        setName(name);
        setDataTypeEnum(dataTypeEnum);
        setDeviceId(deviceId);
        setDataId(deviceId);
    }

    public boolean ifSupportLocalCtrl() {
        return ifSupportLocalCtrl != null && ifSupportLocalCtrl == 1;
    }

    public boolean ifEnableLocalCtrl() {
        return gatewayV2 != null
                && gatewayV2.ifEnableLocalCtrl != null
                && gatewayV2.ifEnableLocalCtrl == 1;
    }

    public boolean isUseageGateway() {
        // A missing flag counts as a hardware gateway: null or 0 gives true, and 1 gives false.
        return useageFlag == null || useageFlag == 0;
    }

    public int getSort() {
        if (gatewayV2 == null || gatewayV2.sort == null) {
            return 0;
        }
        return gatewayV2.sort;
    }

}
