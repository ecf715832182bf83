package com.seldeno.app.data;

import java.io.Serializable;
import java.util.List;

/**
 * A matching step: the next group of keys to test, or, when none is left, defaultRemoteId (0 when
 * nothing matched).
 */
public class RcTestRemoteKeyListV3 implements Serializable {
    public int defaultRemoteId;
    public List<RcTestRemoteKeyV3> remoteKeyList;
}
