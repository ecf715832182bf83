/*
 * Eagerly created singleton that implements the command operation by forwarding to NetworkManager,
 * with null as the one argument the interface does not expose.
 */
package com.fenlevex.winhome.screen;

import com.fenlevex.winhome.network.NetworkManager;

public class MultifunctionManagerImpl implements MultifunctionManager {

    private static MultifunctionManagerImpl multifuncationManager = new MultifunctionManagerImpl();

    private MultifunctionManagerImpl() {

    }

    public static MultifunctionManager get() {
        return multifuncationManager;
    }

    @Override
    public void operateEndpointZigbeeZcl(String deviceId, String endpointId, String cmd, NetworkManager.ApiCallback<Object> apiCallback) {
        // The fourth argument is always null, so callers of this class cannot supply it.
        NetworkManager.operateEndpointZigbeeZcl(deviceId, endpointId, cmd, null, apiCallback);
    }


}
