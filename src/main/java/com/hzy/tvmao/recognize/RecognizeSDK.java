/*
 * Offers two asynchronous remote-control queries: recognizing a remote from an image and looking
 * up its operator information. Each public method starts a ResultTask whose request() calls back
 * into the package-private synchronous methods here. An image upload first gets a token from
 * getToken, which reuses a token from the KKAuth shared preferences for up to 20 hours and
 * otherwise fetches and stores a new one. The upload response is a JSON array that is parsed into
 * an ApiResult holding a MatchResult. Most failures come back as ApiResult values with code 0
 * instead of as exceptions.
 */
package com.hzy.tvmao.recognize;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.request.RequestTask;
import com.hzy.tvmao.request.result.ApiResult;
import com.hzy.tvmao.model.legacy.api.ApiConfig;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.HttpClient;
import com.hzy.tvmao.model.legacy.api.MultipartRequest;
import com.hzy.tvmao.utils.DeviceUtil;
import com.hzy.tvmao.utils.LogUtil;
import com.hzy.tvmao.utils.callback.ProgressCallback;
import com.seldeno.app.data.SpList;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends RequestTask so its inner ResultTask subclasses can use this object as their enclosing
 * instance; the suppressed warnings cover raw ApiResponse and ApiResult use.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecognizeSDK extends RequestTask {

    /**
     * 图片识别遥控器
     *
     * @param path           遥控器图片本地路径或网络地址
     * @param callback       上传图片进度回调
     * @param isCompress     是否附带 filter=1 参数
     * @param resultCallback 识别结果回调
     */
    public void recognizeImage(final String path, final ProgressCallback callback,
                               final boolean isCompress, ResultCallback resultCallback) {
        // Returns at once; the token fetch, upload and parsing happen when
        // ImageRecognizeTask.request() calls uploadImage.
        new ImageRecognizeTask(this, resultCallback, path, isCompress, callback).execute();
    }


    /**
     * 查询遥控器运营商信息
     *
     * @param areaId   区域ID
     * @param remoteId 遥控器ID
     * @param itype    类型
     */
    public void queryControllerSp(final String areaId, final String remoteId,
                                  final String itype, ResultCallback resultCallback) {
        // Returns at once; the HTTP call happens when ControllerSpTask.request() calls
        // fetchControllerSp and toApiResult.
        new ControllerSpTask(this, resultCallback, areaId, remoteId, itype).execute();
    }

    // Copies code, data and message one for one and does no success check, so a fail() response
    // passes through with its own code and message.
    ApiResult toApiResult(ApiResponse response) {
        ApiResult result = new ApiResult(response.code);
        result.setData(response.data);
        result.setCode(response.code);
        result.setMessage(response.message);
        return result;
    }

    /**
     * 查询遥控器运营商信息，同步方法
     *
     * @param areaId   区域id
     * @param remoteId 遥控器id
     * @param itype    类型
     */
    ApiResponse<SpList> fetchControllerSp(String areaId, String remoteId, String itype) {
        String url = ApiConfig.baseUrl + "/m/controllersp";

        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null argument into the text "null", so the map never holds
        // a null value.
        params.put("areaId", "" + areaId);
        params.put("remoteId", "" + remoteId);
        params.put("itype", "" + itype);

        // Returns ApiResponse.fail() when the request throws; the exception is only printed.
        ApiResponse<SpList> res = null;
        try {
            res = HttpClient.request(url, params, SpList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res == null ? ApiResponse.fail() : res;
    }


    // No upload is made without a non-empty token; in that case a code-0 result carries the token
    // response's message.
    ApiResult uploadImage(String path, boolean isCompress, ProgressCallback callback) {
        String url = ApiConfig.baseUrl + "/m/identify";
        MultipartRequest request = new MultipartRequest();
        try {
            ApiResponse<TokenBean> response = getToken();
            if (response.data != null && !TextUtils.isEmpty(response.data.getToken())) {
                // filter=1 is added only when isCompress is true; otherwise the parameter is
                // absent.
                if (isCompress) {
                    request.addParam("filter", "1");
                }
                // Device ID, the current time in milliseconds and the token go with every upload.
                request.addParam("sdhiad", DeviceUtil.getDeviceId());
                request.addParam("timestamp", System.currentTimeMillis() + "");
                request.addParam("token", response.data.getToken());

                String key = "imageup";
                InputStream inputStream = openImageStream(path);
                // The image is sent as one part named imageup, and the progress callback is passed
                // through to the upload.
                String httpResponse = request.upload(url, null,
                        new String[]{key}, new InputStream[]{inputStream}, callback);
                return parseRecognizeResult(httpResponse);
            } else {
                return new ApiResult(0, "获取token失败：" + response.message, null);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return new ApiResult(0, "接口错误", null);
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult(0, "上传失败，请检查网络", null);
        }
    }


    // Any path starting with http, which includes https, is opened as a URL; every other path goes
    // to FileInputStream, so an empty, null or missing path fails there.
    private InputStream openImageStream(String path) throws IOException {
        InputStream is;
        if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
            URL url = new URL(path);
            is = url.openStream();
        } else {
            is = new FileInputStream(path);
        }
        return is;
    }

    private ApiResult parseRecognizeResult(String httpResponse) {
        // Starts with code 0, so an empty body is reported as a failure with only a message set.
        ApiResult res = new ApiResult(0);
        if (TextUtils.isEmpty(httpResponse)) {
            res.setMessage("返回为空");
            return res;
        }

        // 格式: [code, message, data]
        try {
            JSONArray root = new JSONArray(httpResponse);
            // Missing elements fall back to code 0, an empty message and no data; for example [1,
            // "ok"] gives code 1, message ok and null data.
            res.setCode(root.length() > 0 ? root.getInt(0) : 0);
            res.setMessage(root.length() > 1 ? root.getString(1) : "");

            String jsonStr = root.length() > 2 ? root.getString(2) : "";
            // The third element is parsed into a MatchResult through the SDK's JSON proxy only
            // when it is non-empty.
            if (!TextUtils.isEmpty(jsonStr)) {
                res.setData(KookongSDK.getJsonProxy().fromJsonByClass(jsonStr, MatchResult.class));
            }

        } catch (JSONException e) {
            // Whatever code was set before the error is kept; only the message is replaced.
            e.printStackTrace();
            res.setMessage("json格式错误");
        }
        return res;
    }

    private ApiResponse<TokenBean> fetchToken() {
        ApiResponse<TokenBean> res = null;
        try {
            res = HttpClient.request(ApiConfig.baseUrl + "/m/token", null, TokenBean.class);
            long downloadTime = System.currentTimeMillis();
            // Both values are committed together only after getToken() succeeds. If res.data is
            // null, the NullPointerException skips the commit and the non-null res is still
            // returned, which uploadImage treats as a token failure.
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putLong("KKAuth_outdate", downloadTime);
            editor.putString("KKAuth_token", res.data.getToken());
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("initcustomer", "failed", e);
        }
        // Only a request that throws before assigning res leads to ApiResponse.fail().
        return res == null ? ApiResponse.fail() : res;
    }

    private ApiResponse<TokenBean> getToken() {
        SharedPreferences sp = getPreferences();
        String tokenStr = sp.getString("KKAuth_token", null);
        long downloadTime = sp.getLong("KKAuth_outdate", 0);

        // With no stored token, a network fetch is made whatever the stored time is.
        if (TextUtils.isEmpty(tokenStr)) {
            return fetchToken();
        } else {
            long now = System.currentTimeMillis();
            long timeFromDown = now - downloadTime;
            LogUtil.d(" time from down:" + (timeFromDown / 1000) + "s");
            // 20 * 60 * 60 * 1000 = 72,000,000 ms, or 20 hours: a token stored 19 hours ago is
            // reused, and one stored 21 hours ago is fetched again. A token with no stored time
            // reads 0, so it is always fetched again.
            if (timeFromDown > 20 * 60 * 60 * 1000) {
                LogUtil.d("网络获取token");

                return fetchToken();
            } else {
                LogUtil.d("token有效，本地获取");
                // Wraps the cached token in a response with code 1 so that uploadImage handles it
                // like a fetched one.
                ApiResponse<TokenBean> res = new ApiResponse<>();
                res.code = 1;
                TokenBean bean = new TokenBean();
                bean.setToken(tokenStr);
                res.data = bean;
                res.message = "token有效，本地获取";
                return res;
            }
        }
    }

    // Uses KookongSDK's context; the private preferences file KKAuth holds the token and the time
    // it was fetched.
    private SharedPreferences getPreferences() {
        Context context = KookongSDK.getContext();
        return context.getSharedPreferences("KKAuth", Context.MODE_PRIVATE);
    }

}
