package com.hzy.tvmao.utils.callback;

/**
 * Upload progress: bytes sent so far out of total (total is -1 when unknown).
 */
public interface ProgressCallback {
    void onProgress(long sent, long total);
}
