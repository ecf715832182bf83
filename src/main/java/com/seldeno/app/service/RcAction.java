package com.seldeno.app.service;

import com.seldeno.app.data.RemoteList;

/**
 * Remotes of the satellite set-top boxes (DVB-S, "户户通") that every operator area shares.
 */
public class RcAction {
    private static final int[] DVBS_REMOTE_IDS = {2101};

    public static void getDVBSRemotes(RemoteList remoteList) {
        for (int rid : DVBS_REMOTE_IDS) {
            if (!remoteList.rids.contains(rid)) {
                remoteList.rids.add(rid);
            }
        }
    }
}
