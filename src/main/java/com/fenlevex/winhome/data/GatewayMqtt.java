package com.fenlevex.winhome.data;

//上传网关信息
public class GatewayMqtt {

  public String gwmac;
  public String hostMac;
  /**
   * Text code, so compare with "0", not the number 0.
   */
  public String status;//0 online ;1 offline
  public int cmd;
  public String tag;//数据实体

}
