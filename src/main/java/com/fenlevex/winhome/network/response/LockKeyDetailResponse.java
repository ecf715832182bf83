/*
 * Details of one key: its validity window and creation time as unparsed strings, owner and creator
 * ids, key type and value, a use limit, and forever and expired flags.
 */
package com.fenlevex.winhome.network.response;

public class LockKeyDetailResponse {

    public String effectTimeStart;
    public String effectTimeEnd;
    public String createTime;
    public int id;
    public int bindUserId;
    public String bindUserName;
    public boolean ifForever;
    public String keyName;
    public String userPicAbs;
    public String pwdTypeEnum;
    public String pwdValue;
    public int hxjKeyId;
    public int limitCount;
    public int createUserId;
    public boolean ifExpired;
}
