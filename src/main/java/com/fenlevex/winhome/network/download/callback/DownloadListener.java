/*
 * Single callback that is handed an OkHttp ResponseBody through onStart.
 */
package com.fenlevex.winhome.network.download.callback;

import okhttp3.ResponseBody;

public interface DownloadListener {


    void onStart(ResponseBody responseBody);

}
