/*
 * Holds a family's id, name and address, plus an ifFullName flag.
 */
package com.fenlevex.winhome.network.body;

public class FamilyInfoBody {
    public int id;
    public String familyName;
    public String address;
    public boolean ifFullName;
}
