/*
 * Does the work behind RecognizeSDK.recognizeImage: request() calls uploadImage with the stored
 * path, compression flag and progress callback, and returns its ApiResult, which is built from the
 * token step, the upload and the JSON parsing.
 */
package com.hzy.tvmao.recognize;

import com.hzy.tvmao.request.RequestTask;
import com.hzy.tvmao.request.result.ApiResult;
import com.hzy.tvmao.utils.callback.ProgressCallback;

class ImageRecognizeTask extends RequestTask.ResultTask {
    final RecognizeSDK outer;
    final String path;
    final boolean isCompress;
    final ProgressCallback callback;

    ImageRecognizeTask(RecognizeSDK outer, RequestTask.ResultCallback resultCallback, String path, boolean isCompress, ProgressCallback callback) {
        // ResultTask is an inner class of RequestTask, so the qualified super call binds it to
        // outer as its enclosing instance.
        outer.super(resultCallback);
        this.outer = outer;
        this.path = path;
        this.isCompress = isCompress;
        this.callback = callback;
    }

    @Override
    protected ApiResult request() {
        return outer.uploadImage(path, isCompress, callback);
    }
}
