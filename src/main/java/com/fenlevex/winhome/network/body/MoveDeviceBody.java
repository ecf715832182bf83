/*
 * Describes one item to move. The two-argument constructor fills only the id and type, leaving
 * roomId and endpointId at 0.
 */
package com.fenlevex.winhome.network.body;

public class MoveDeviceBody {
    //    - endpoints为端口，deviceId为自定义id，auto为场景
    public String dataTypeEnum;
    public String dataId;
    public int roomId;
    public int endpointId;

    public MoveDeviceBody() {
    }

    public MoveDeviceBody(String dataId, String dataTypeEnum) {
        this.dataId = dataId;
        this.dataTypeEnum = dataTypeEnum;
    }
}
