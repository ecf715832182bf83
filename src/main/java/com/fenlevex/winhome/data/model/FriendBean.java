/*
 * Holds a friend's nickname, picture, creation time and user id. The constructors set only the
 * nickname and optionally the id, leaving the rest null.
 */
package com.fenlevex.winhome.data.model;

public class FriendBean {

    public String nickName;
    public String userPic;
    public Long createTimeMs;
    public Integer userId;

    public FriendBean(String nickName) {
        this.nickName = nickName;
    }

    public FriendBean(String nickName, Integer userId) {
        this.nickName = nickName;
        this.userId = userId;
    }

}
