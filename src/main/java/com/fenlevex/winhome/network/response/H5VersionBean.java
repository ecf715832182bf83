/*
 * Pairs a versionCode string with a timestamp string; both stay null until set.
 */
package com.fenlevex.winhome.network.response;

public class H5VersionBean {

    /**
     * timestamp : a082ce0836e74313bc7a24ddb58218fd
     * versionCode : 1.14.1
     */

    public String timestamp;
    public String versionCode;
}
