/*
 * Holds a family id, a long room id and a device-id list that starts empty.
 */
package com.fenlevex.winhome.network.body;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceBody {
    public int familyId;
    public long roomId;
    public List<String> deviceIds = new ArrayList<>();
}
