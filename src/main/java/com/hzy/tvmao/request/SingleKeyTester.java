package com.hzy.tvmao.request;

import com.seldeno.app.data.RcTestRemoteKeyListV3;

import java.util.HashMap;
import java.util.Map;

/**
 * One step of key-by-key matching on the server: the match state so far in, the next keys to
 * test (or the matched remote) out.
 */
public class SingleKeyTester extends RequestTask {

    public void test(String deviceType, String keyType, String matchState, boolean hasRemoteList,
                     ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceType", deviceType);
        params.put("keyType", keyType);
        params.put("state", matchState);
        params.put("hasRemoteList", hasRemoteList ? "1" : "0");
        post("/m/testkeys", params, RcTestRemoteKeyListV3.class, callback);
    }
}
