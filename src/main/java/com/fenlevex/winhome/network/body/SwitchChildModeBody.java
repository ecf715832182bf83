/*
 * Holds an endpoint id with a string enum code for child mode.
 */
package com.fenlevex.winhome.network.body;

public class SwitchChildModeBody {
    public int endpointId;
    public String ifChildModeEnum;//:0911:关闭 :0912:开启
}
