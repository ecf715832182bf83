/*
 * Holds a long version number, a package name string and an int app type.
 */
package com.fenlevex.winhome.network.body;

public class VersionCheckBody {
    public long version;
    public String packageName;
    public int appType;
}
