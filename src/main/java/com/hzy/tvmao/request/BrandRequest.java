package com.hzy.tvmao.request;

import com.seldeno.app.data.BrandList;

import java.util.HashMap;
import java.util.Map;

/**
 * Brands of a device type from the server.
 */
public class BrandRequest extends RequestTask {

    public void load(int deviceType, String country, ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceType", String.valueOf(deviceType));
        params.put("country", String.valueOf(country));
        post("/m/brands", params, BrandList.class, callback);
    }
}
