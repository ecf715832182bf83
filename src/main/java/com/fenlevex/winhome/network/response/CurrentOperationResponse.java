/*
 * Groups a family's id and name with its list of current Device entries. familyId is a primitive
 * and reads 0 when unset, while the name and list stay null.
 */
package com.fenlevex.winhome.network.response;

import com.fenlevex.winhome.data.model.Device;

import java.util.List;

public class CurrentOperationResponse {

    /**
     * currentDevices : [{"dataId":"B41E673710E9_fff0","dataTypeEnum":"Endpoint","deviceMac":"B41E673710E9","deviceName":"微源99ab33","endpointIndex":"0","gatewayId":"B41E673710E9","name":"微源99ab33","zigbeeTypeEnum":"RGB"}]
     * familyId : 30
     */

    public int familyId;
    public String familyName;
    public List<Device> currentDevices;

}
