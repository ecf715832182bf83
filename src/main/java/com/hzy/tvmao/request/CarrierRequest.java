package com.hzy.tvmao.request;

import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

import java.util.HashMap;
import java.util.Map;

/**
 * Area, operators and IPTV boxes from the server.
 */
public class CarrierRequest extends RequestTask {

    public void queryAreaId(String province, String city, String district, ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("province", String.valueOf(province));
        params.put("city", String.valueOf(city));
        params.put("district", String.valueOf(district));
        post("/m/areaid", params, Integer.class, callback);
    }

    public void queryOperaters(int areaId, ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("areaId", String.valueOf(areaId));
        post("/m/operaters", params, SpList.class, callback);
    }

    public void queryIptvBrands(int spId, ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("spId", String.valueOf(spId));
        post("/m/iptv", params, StbList.class, callback);
    }
}
