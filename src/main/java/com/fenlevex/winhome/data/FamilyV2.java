/*
 * Serializable family summary: id, name, role code (0 unknown, 1 admin, 2 member) and user, room
 * and area counts.
 */
package com.fenlevex.winhome.data;

import java.io.Serializable;

public class FamilyV2 implements Serializable{
  public Integer id;
  public String name;
  public String userRoleEnum;//用户权限 0-未知;1-管理员;2-成员
  public Integer familyUserCount;
  public Integer familyRoomCount;
  public Integer familyAreaCount;
}
