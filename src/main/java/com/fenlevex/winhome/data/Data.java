/*
 * Message holder: top-level command, gateway MAC, status and version strings, plus a nested Bean
 * with device id, command, type, time, numeric status and a Version block. data and its version
 * start as empty instances rather than null. Bean and Version are inner classes, so creating one
 * needs an enclosing Data instance.
 */
package com.fenlevex.winhome.data;

public class Data {
  public String cmd;
  public String mac;//网关Mac
  public String status;//0 online ;1 offline
  public String versionLong;
  public String subVersionLong;
  //==============================
  public String cmdType;//01
  public String subType;//01--添加子设备返回
  public String token;//令牌，用于序列化动作


  //================================model====================
  public Bean data=new Bean();
  public String tag;

  public class Bean {
    public String _content;
    public String _id;//设备Mac
    public Long cmd;//命令类型
    public String _type;//0-网关,1-情景面板
    public String _operationTime;//获取状态或者设置状态的时间
    public int status;//ISNOW: 当前网络状态：1：在线，0离线
    public String gwmac;//网关Mac
    public String zmac;

    public Version version=new Version();//版本信息
  }

  public class Version {
    public String app;
    public String os;
    public String gw;//网关
    public String ota;
    public String z3;
    public String zota;
    public String ncp;
    public String zigbee;
    public String deviceMac;//MAC address
  }
}
