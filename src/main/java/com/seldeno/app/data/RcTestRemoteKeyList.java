package com.seldeno.app.data;

import java.io.Serializable;
import java.util.List;

/**
 * A matching step: the next keys to test, or, when none is left, the remote that matched.
 */
public class RcTestRemoteKeyList implements Serializable {
    private String allRemoteIds;
    private Integer defaultRemoteId;
    private List<RcTestRemoteKey> remoteKeyList;

    public String getAllRemoteIds() {
        return allRemoteIds;
    }

    public void setAllRemoteIds(String allRemoteIds) {
        this.allRemoteIds = allRemoteIds;
    }

    public void setDefaultRemoteId(Integer defaultRemoteId) {
        this.defaultRemoteId = defaultRemoteId;
    }

    public void setRemoteKeyList(List<RcTestRemoteKey> remoteKeyList) {
        this.remoteKeyList = remoteKeyList;
    }
}
