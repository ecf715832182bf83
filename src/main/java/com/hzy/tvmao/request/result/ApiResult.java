package com.hzy.tvmao.request.result;

/**
 * Untyped outcome of a request: code 1 is success.
 */
public class ApiResult {
    private int code;
    private String message;
    private Object data;

    public ApiResult(int code) {
        this.code = code;
    }

    public ApiResult(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
