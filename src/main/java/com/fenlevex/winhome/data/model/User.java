/*
 * Serializable user record whose role and gender are string codes matched against the constants
 * below; isCheck is a plain selection flag with no logic here.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

public class User implements Serializable {

    public int id;
    public String userRoleEnum;
    public String nickName;
    public String genderEnum;
    public String remark;
    
    public String userPic;
    public String userPicAbs;

    public static final String ROLE_ADMIN = "admin";
    public static final String ROLE_ORDINARY = "ordinary";

    public static final String GENDER_MALE = "boy";
    public static final String GENDER_FEMALE = "girl";
    public static final String GENDER_OTHER = "other";

    public boolean isCheck;
}
