package com.fenlevex.winhome.network.download.callback;

import io.reactivex.disposables.b;

import java.io.File;

/**
 * Gets the stages of one download: start, progress, then finish or error.
 */
public interface DownloadCallback {

    void onStart(b disposable);

    void onProgress(long writeLength,long totalLength, int progress);

    void onFinish(File file);

    void onError(String errorMessage);
}
