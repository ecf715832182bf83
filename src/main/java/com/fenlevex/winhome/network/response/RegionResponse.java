/*
 * Region entry with a short name, a code, a full name and an index.
 */
package com.fenlevex.winhome.network.response;

/**
 * 地区响应
 */
public class RegionResponse {

    /**
     * criShortName : 全国
     * criCode : 1
     * index : 0
     */

    public String criShortName;
    public String criCode;
    public int index;
    public String criName;

    /**
     * Sets three of the four fields, leaving criName null; no no-argument constructor exists.
     */
    public RegionResponse(String criShortName, String criCode, int index) {
        this.criShortName = criShortName;
        this.criCode = criCode;
        this.index = index;
    }
}
