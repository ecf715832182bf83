package com.hzy.tvmao.request;

import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote ids and remote code data from the server.
 */
public class RemoteRequest extends RequestTask {

    public void loadRemoteIds(int deviceType, int spId, int areaId, int brandId, String country,
                              ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceType", String.valueOf(deviceType));
        params.put("spId", String.valueOf(spId));
        params.put("areaId", String.valueOf(areaId));
        params.put("brandId", String.valueOf(brandId));
        params.put("country", String.valueOf(country));
        post("/m/remoteids", params, RemoteList.class, callback);
    }

    /**
     * download marks the fetch of the remote the user keeps, which the server counts.
     */
    public void loadIrData(String remoteIds, int deviceType, String lang, boolean zip, boolean download,
                           boolean noState, ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rids", remoteIds);
        params.put("deviceType", String.valueOf(deviceType));
        params.put("lang", String.valueOf(lang));
        params.put("zip", zip ? "1" : "0");
        params.put("download", download ? "1" : "0");
        params.put("noState", noState ? "1" : "0");
        post("/m/irdata", params, IrDataList.class, callback);
    }
}
