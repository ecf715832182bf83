/*
 * Message with a type code (0 add, 1 delete, 2 update) plus a family id and nowDefAreaId.
 */
package com.fenlevex.winhome.data;

public class AreaMqtt {

  // 0 代表msg_type_add_device
  // 1 代表msg_type_del_device
  // 2 代表msg_type_update_device
  public Integer type;
  public Data data;

  public class Data{
    public Integer familyId;
    public Integer nowDefAreaId;
  }

}
