package com.fenlevex.winhome.mqtt.model;

public class BindProductReply {

    //绑定网关
    public static final int CMD_BIND_GATEWAY = 2000;

    //单设备绑定
    public static final int CMD_BIND_DEVICE = 2003;

    //间连设备绑定帧
    public static final int CMD_BIND_DEVICE_INDIRECT = 2016;

    //wifi设备绑定帧
    public static final int CMD_BIND_DEVICE_WIFI = 2017;

    public String id;

    public int cmd;

    //网关mac地址
    public String gatewayId;

    //设备mac地址
    public String deviceMac;

    public int familyId;

    public String gatewayName;

    public String deviceName;

    /**
     * 胶囊灯
     * <p>
     * 金属胶囊灯
     * <p>
     * 紫外消毒灯
     * <p>
     * 取暖灯
     * <p>
     * 烛光
     * <p>
     * 绘画灯
     * <p>
     * 镜前灯
     * <p>
     * 顶灯
     * <p>
     * 置物灯
     * <p>
     * 磨砂灯
     * <p>
     * 亚克力银灯
     * <p>
     * 镜子
     * <p>
     * 镜柜
     * <p>
     * 单色灯带
     * <p>
     * 除霜灯带
     * <p>
     * 冷暖灯带
     * <p>
     * 干手机
     * <p>
     * 点阵模组
     * <p>
     * 花洒
     * <p>
     * 智能开关
     * <p>
     * 智能灯
     */
    public String deviceTypeId;

    /**
     * 胶囊灯
     * <p>
     * 金属胶囊灯
     * <p>
     * 紫外消毒灯
     * <p>
     * 取暖灯
     * <p>
     * 烛光
     * <p>
     * 绘画灯
     * <p>
     * 镜前灯
     * <p>
     * 顶灯
     * <p>
     * 置物灯
     * <p>
     * 磨砂灯
     * <p>
     * 亚克力银灯
     * <p>
     * 镜子
     * <p>
     * 镜柜
     * <p>
     * 单色灯带
     * <p>
     * 除霜灯带
     * <p>
     * 冷暖灯带
     * <p>
     * 干手机
     * <p>
     * 点阵模组
     * <p>
     * 花洒
     * <p>
     * 智能开关
     * <p>
     * 智能灯
     */
    public String deviceTypeName;

    /**
     * 0x0e
     * <p>
     * 0x0f
     * <p>
     * 0x10
     * <p>
     * 0x11
     * <p>
     * 0x12
     * <p>
     * 0x15
     * <p>
     * 0x17
     * <p>
     * 0x19
     * <p>
     * 0x1a
     * <p>
     * 0x1b
     * <p>
     * 0x22
     * <p>
     * 0x23
     * <p>
     * 0x24
     * <p>
     * 0x25
     * <p>
     * 0x26
     * <p>
     * 0x27
     * <p>
     * 0x28
     * <p>
     * 0x29
     * <p>
     * 0x2A
     * <p>
     * 0x2B
     */
    public String deviceTypeCode;

    public String deviceIcon;

    public boolean success;

    public String errorMsg;

    public String token;


}
