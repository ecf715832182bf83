/*
 * Stand-in for the Aliyun LinkKit SDK's AError (part of the in-process MQTT device channel stand-in,
 * see LinkKit): an error code and message.
 */
package com.aliyun.alink.linksdk.tools;

public class AError {
    private int code;
    private String msg;

    public AError() {
    }

    public AError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
}
