/*
 * An id and keyName pair plus an isCheck flag that starts false.
 */
package com.fenlevex.winhome.network.response;

public class LockKeyListFingerResponse {
    /**
     * id : 2524
     * keyName : 1611898877
     */

    public int id;
    public String keyName;
    public boolean isCheck;
}
