/*
 * Holds one family with its id, the user's role and a member list. familyName defaults to the
 * preset name unless the String constructor replaces it.
 */
package com.fenlevex.winhome.data.model;

import java.util.List;

public class Family {

    public String address;
    public int id; //家庭id
    public String familyName = "我的家-1"; //家庭名称
    public String userRoleEnum; // '用户在家庭中的角色:001超级管理员/002管理员/003普通成员'
    public boolean ifDefaultFamily;
    public List<User> userList; // 普通成员

    public boolean isCheck = false; //是否为当前使用的家庭
    public int position;

    public Family() {
    }

    public Family(String familyName) {
        this.familyName = familyName;
    }
}
