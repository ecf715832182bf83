package com.hzy.tvmao.model.legacy.api;

/**
 * A server answer: code (1 success), message and typed data.
 */
public class ApiResponse<T> {
    public int code;
    public String message;
    public T data;

    public static <T> ApiResponse<T> fail() {
        ApiResponse<T> res = new ApiResponse<T>();
        res.code = 0;
        res.message = "请求失败";
        return res;
    }
}
