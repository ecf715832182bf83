/*
 * One lock log record: numeric user, key and record ids, a string lockId and type, and several
 * date strings kept unparsed.
 */
package com.fenlevex.winhome.network.response;

/**
 * @describe 获取门锁信息类型
 */
public class LockLogResponse {
    public int operUserId;
    public String logTypeEnum;
    public String lockId;
    public String operTime;
    public String lockKeyName;
    public int lockKeyId;
    public String updateDate;
    public String createDate;
    public int id;
}
