/*
 * Serializable gateway record. The constructors set only display fields (name, type, isHost,
 * isOnline), and type stays -1 unless given. The isHost field and the isHost() method are
 * separate: the method is true only when lanRole is 1, returns false for null, and ignores the
 * field.
 */
package com.fenlevex.winhome.data;

import java.io.Serializable;

//上传网关信息
public class GatewayV2 implements Serializable {

    public boolean isHost =false;//是否主网关
    public boolean isOnline =false;//是否显示在线
    public int type =-1;//类型，目前 1：FENLEVEX_GATEWAY(智汇网关); 2：WINTO_DC(智汇面板)可选

    public GatewayV2() {
    }

    public GatewayV2(String name) {
        this.name = name;
    }

    public GatewayV2(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public GatewayV2(String name, boolean isHost, boolean isOnline) {
        this.name = name;
        this.isHost = isHost;
        this.isOnline = isOnline;
    }

    public String deviceMac;//网关Mac
    public String name;//网关名称
    public String ip;//网关IP
    public String netmask;//子网掩码
    public String parentDeviceMac;//父的mac,就是主网关
    public Integer subnetId;//设备所在的网段id
    public Integer lanRole; //局域网角色（0-从gw，1-主gw）
    public Integer connectState; //0-离线 1-在线
    public Integer ifEnableLocalCtrl;//是否开启局域网控制
    public Integer sort;
    public boolean isHost(){
        return lanRole!=null&&lanRole==1;
    }
}
