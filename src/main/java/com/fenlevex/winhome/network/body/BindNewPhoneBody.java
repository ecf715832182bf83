/*
 * Carries a new phone number with its code, plus an old code.
 */
package com.fenlevex.winhome.network.body;

public class BindNewPhoneBody {
    public String newCode;
    public String newPhone;
    public String oldCode;
}
