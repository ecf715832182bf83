package com.fenlevex.winhome.network.body;

/**
 * Both fields are marked required; id reads 0 if it is left unset.
 */
public class lockKeyUpdNumberOtherBody {

    //            id	                是	锁键id
    public int id;
    //            pwdValue	        是	密码
    public String pwdValue;
}
