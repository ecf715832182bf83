/*
 * Pairs an id with a bindUserId; both are plain ints.
 */
package com.fenlevex.winhome.network.body;

public class LockKeyBindUserBody {
    public int bindUserId;
    public int id;
}
