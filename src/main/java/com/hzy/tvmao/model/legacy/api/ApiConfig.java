package com.hzy.tvmao.model.legacy.api;

/**
 * Where the code-library server is. It points at this machine unless the app assigns another
 * address.
 */
public class ApiConfig {
    public static String baseUrl = "http://127.0.0.1:8086";
}
