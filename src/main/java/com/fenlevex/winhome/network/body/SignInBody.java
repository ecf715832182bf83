/*
 * loginType is LOGIN_TYPE_PASSWORD (0) or LOGIN_TYPE_SMS (1). Unset means 0, which is the password
 * type.
 */
package com.fenlevex.winhome.network.body;

public class SignInBody {
    public static final int LOGIN_TYPE_PASSWORD = 0;
    public static final int LOGIN_TYPE_SMS = 1;
    public String password;
    public String phone;
    public int loginType;
}
