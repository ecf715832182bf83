/*
 * Eagerly created singleton implementation of SensorManager. Its only method passes the
 * operation-log paging query, arguments unchanged, to the static NetworkManager call, so results
 * reach the caller through the callback it passed.
 */
package com.fenlevex.winhome.sensor;

import com.fenlevex.winhome.data.model.OperationLog;
import com.fenlevex.winhome.network.NetworkManager;

import java.util.List;

public class SensorManagerImpl implements SensorManager{
    private static SensorManagerImpl instance = new SensorManagerImpl();

    private SensorManagerImpl() {
    }

    public static SensorManagerImpl get() {
        return instance;
    }

    @Override
    public void applogListFromSmaller(String deviceId, Long smaller, int size, String[] typeList, NetworkManager.ApiCallback<List<OperationLog>> callback) {
        NetworkManager.applogListFromSmaller(deviceId, smaller, size, typeList, callback);
    }
}
