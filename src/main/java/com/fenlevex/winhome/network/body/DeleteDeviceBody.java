/*
 * Identifies one item by a data type string and a string id.
 */
package com.fenlevex.winhome.network.body;

public class DeleteDeviceBody {
    public String dataTypeEnum;
    public String dataId;
}
