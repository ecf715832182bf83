package com.seldeno.app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One key to test while matching, shared by the remotes in remoteIds (comma separated) that send
 * the same code; pulseData is its time pattern. Ordered by rank.
 */
public class RcTestRemoteKeyV3 implements Serializable, Comparable<RcTestRemoteKeyV3> {
    public int functionId;
    public String functionName;
    public String displayName;
    public String pulseData;
    public String remoteIds;
    public int frequency;
    public int rank;
    public List<RcRemoteKeyExt> remoteKeyExtList = new ArrayList<RcRemoteKeyExt>();

    @Override
    public int compareTo(RcTestRemoteKeyV3 o) {
        return rank - o.rank;
    }
}
