/*
 * Fields are private and set only by the constructor; there are no getters.
 */
package com.fenlevex.winhome.network.body;

public class UpdateLockKeyNameBody {
    private int id;
    private String keyName;

    public UpdateLockKeyNameBody(int id, String keyName) {
        this.id = id;
        this.keyName = keyName;
    }
}
