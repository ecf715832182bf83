/*
 * Serializable holder for one function a device group offers, keyed by cmdKey and functionCode.
 */
package com.fenlevex.winhome.data.model;

import java.io.Serializable;

public class GroupDeviceFunction implements Serializable {
    public String cmdKey;
    public String functionCode;
    public String ifBasic;
    public String funcionName;
    public boolean isAlpha;
}
