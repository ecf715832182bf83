package com.hzy.tvmao.request;

import com.seldeno.app.data.CountryList;

import java.util.HashMap;

/**
 * Countries from the server.
 */
public class CountryRequest extends RequestTask {

    public void load(ResultCallback callback) {
        post("/m/countries", new HashMap<String, String>(), CountryList.class, callback);
    }
}
