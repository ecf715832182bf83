/*
 * Holds one item's string id and data type, plus an int target room.
 */
package com.fenlevex.winhome.network.body;

public class MoveControllerBody {
    public String dataId;
    public String dataTypeEnum;
    public int roomId;
}
