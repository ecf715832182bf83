package com.hzy.tvmao.interf;

/**
 * Outcome of an SDK request, delivered on the main thread.
 */
public interface IRequestResult<T> {
    void onSuccess(String msg, T result);

    void onFail(Integer errCode, String msg);
}
