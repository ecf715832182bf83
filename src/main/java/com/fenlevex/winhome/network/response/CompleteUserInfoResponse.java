/*
 * Flat holder of profile fields; gender is the only number and reads 0 when unset.
 */
package com.fenlevex.winhome.network.response;

public class CompleteUserInfoResponse {

    public String email;
    public String familyAddress;
    public String familyName;
    public int gender;
    public String nickName;
    public String password;
    public String phone;
    public String userPic;
    public String username;
}
