/*
 * Groups keys into three lists that share the LockKeyListEntity type: tmpNumber, foreverNumber and
 * foreverFinger. Each list stays null until assigned.
 */
package com.fenlevex.winhome.network.response;

import java.io.Serializable;
import java.util.List;

public class LockKeyListResponse {
    public List<LockKeyListEntity> tmpNumber;
    public List<LockKeyListEntity> foreverNumber;
    public List<LockKeyListEntity> foreverFinger;

    public static class LockKeyListEntity implements Serializable {


        public int id;
        public int bindUserId;
        public boolean ifForever;
        public String effectTimeStart;
        public String effectTimeEnd;
        public String createTime;
        public String keyName;
        public boolean ifExpired;
        public String pwdValue;//0000 显示不了
        public String pwdTypeEnum;
        public int limitCount;
        public int createUserId;
        public int hxjKeyId;

        /**
         * The only constructor sets keyName, hxjKeyId and id. Declaring it removes Java's implicit
         * no-argument constructor, and every other field starts as null, 0 or false.
         */
        public LockKeyListEntity(String keyName, int hxjKeyId, int id) {
            this.keyName = keyName;
            this.hxjKeyId = hxjKeyId;
            this.id = id;
        }

    }
}
