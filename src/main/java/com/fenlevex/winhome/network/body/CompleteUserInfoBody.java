/*
 * Gathers user profile values (gender, nickname, picture, password) with a family id, name and
 * address in public fields, with no logic.
 */
package com.fenlevex.winhome.network.body;

public class CompleteUserInfoBody {
    public int gender;
    public int familyId;
    public int userId;
    public String familyName;
    public String nickName;
    public String familyAddress;
    public String userPic;
    public String password;
}
