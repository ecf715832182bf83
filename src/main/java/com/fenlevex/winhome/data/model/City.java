/*
 * Nested holder whose only value is the city name, reached through result.addressComponent.city.
 */
package com.fenlevex.winhome.data.model;

/**
 * 用于百度城市模型返回
 */

public class City {

    /**
     * result : {"addressComponent":{"city":"武汉市"}}
     */
    public Result result;
    public class Result {

        public Address addressComponent;
        public class Address {
            public String city;
        }
    }
}
