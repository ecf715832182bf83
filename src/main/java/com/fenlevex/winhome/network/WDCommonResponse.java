/*
 * JSON-RPC reply envelope; WDNetworkManager treats ret 0 as success and passes result on.
 */
package com.fenlevex.winhome.network;

public class WDCommonResponse<T> {
    public String jsonrpc;
    public Integer	ret;
    public String id;

    public String errorMsg; //异常信息提示，不唯一

    public T result;
}
