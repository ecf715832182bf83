/*
 * Serializable family detail holding id, name, province, city, area and address strings and the
 * family's users.
 */
package com.fenlevex.winhome.data;

import com.fenlevex.winhome.data.model.User;

import java.io.Serializable;
import java.util.List;

public class FamilyV2Detail implements Serializable{

  public Integer id;
  public String familyName;
  public String province;
  public String city;
  public String area;
  public String address;
  public List<User> userList;
}
