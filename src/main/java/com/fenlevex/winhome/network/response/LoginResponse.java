/*
 * Login result holding two tokens, a list of Family entries and a UserInfo. Family and UserInfo
 * are non-static inner classes, so creating either in code needs a LoginResponse instance.
 */
package com.fenlevex.winhome.network.response;

import java.util.List;

public class LoginResponse {

    public String accessToken;
    public String tmpToken;
    public List<Family> familyVos;
    public UserInfo userinfo;

    public class Family {
        /**
         * Both constants equal 1, yet by prefix one pairs with familyType and the other with
         * userStatus, so they are not interchangeable.
         */
        public static final int FAMILY_TYPE_DEFAULT_FAMILY = 1;
        public static final int FAMILY_USER_STATUS_ADMIN = 1;
        public String name;
        public int defaultAreaId;
        public String address;
        public int id;
        public int familyType;
        public int userStatus;
    }

    public class UserInfo {
        public String email;
        public String userPic;
        public String password;
        public String phone;
        public String nickName;
        public String username;
        public int userId;
        public int status;
        public String productKey;
        public String deviceName;
        public String deviceSecret;
        public boolean ifAdmin;//是否是管理员，主要是老板主页卡片顺序 和我的界面的判断
    }
}
