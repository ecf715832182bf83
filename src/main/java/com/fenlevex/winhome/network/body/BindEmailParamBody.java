/*
 * Plain holder for a code, an email address and a user id.
 */
package com.fenlevex.winhome.network.body;

public class BindEmailParamBody {

    public String code;
    public String email;
    public int userId;
}
