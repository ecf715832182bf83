/*
 * Four download callbacks: start with a Disposable, progress lengths, the finished File, or error
 * text.
 */
package com.fenlevex.winhome.network.download.callback;

import io.reactivex.disposables.Disposable;

import java.io.File;

public interface DownloadCallback {

    void onStart(Disposable disposable);

    void onProgress(long writeLength,long totalLength, int progress);

    void onFinish(File file);

    void onError(String errorMessage);
}
