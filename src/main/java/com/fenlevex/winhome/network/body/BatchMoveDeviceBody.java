/*
 * Holds a room id plus endpoint ids and MoveDeviceBody entries. Both lists start empty, not null.
 */
package com.fenlevex.winhome.network.body;

import java.util.ArrayList;
import java.util.List;

public class BatchMoveDeviceBody {
    public int roomId;
    public List<Integer> endpointIdList = new ArrayList<>();
    public List<MoveDeviceBody> dataList = new ArrayList<>();
}
