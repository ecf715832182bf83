/*
 * SubName entry that also carries a list of lock key entities; its time stays 0 because the
 * two-argument parent constructor is used.
 */
package com.fenlevex.winhome.data.model;

import com.fenlevex.winhome.network.response.LockKeyListResponse;

import java.util.List;

public class SubAuthor extends SubName {
    public List<LockKeyListResponse.LockKeyListEntity> list;

    public SubAuthor(String name, boolean checked, List<LockKeyListResponse.LockKeyListEntity> list) {
        super(name, checked);
        this.list = list;
    }
}
