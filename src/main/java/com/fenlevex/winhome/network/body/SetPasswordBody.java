/*
 * operType takes OPER_TYPE_RESET_PASSWORD (0) or OPER_TYPE_UPDATE_PASSWORD (1). Left unset, it is
 * 0, the reset value.
 */
package com.fenlevex.winhome.network.body;

public class SetPasswordBody {

    public static final int OPER_TYPE_RESET_PASSWORD = 0;
    public static final int OPER_TYPE_UPDATE_PASSWORD = 1;
    public String code;
    public String newPassword;
    public String oldPassword;
    public int operType;
    public String phone;
}
