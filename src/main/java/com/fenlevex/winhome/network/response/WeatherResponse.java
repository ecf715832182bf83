/*
 * Weather for one place: basic holds the location and now the current readings, all as strings, so
 * either nested object may be null.
 */
package com.fenlevex.winhome.network.response;

/**
 * 天气
 */
public class WeatherResponse {

    public Basic basic;
    public Now now;

    public static class Basic {
        public String location;
    }

    public static class Now {
        public String tmp;          //温度
        public String hum;          //湿度
        public String cond_code;    //天气状况码
    }
}
