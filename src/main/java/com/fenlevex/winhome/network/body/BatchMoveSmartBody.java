/*
 * Pairs a room id with scene ids. The list starts empty, not null.
 */
package com.fenlevex.winhome.network.body;

import java.util.ArrayList;
import java.util.List;

public class BatchMoveSmartBody {
    public int roomId;
    public List<Integer> sceneIdList = new ArrayList<>();
}
