/*
 * Sends JSON-RPC requests to the server at HOST_API through a lazily built Retrofit service and
 * reports each reply through ApiCallback hooks. Every public request method hands the caller's
 * JsonObject to the matching WDApiService call and enqueues it with the caller's callback, so
 * results arrive asynchronously. A reply with HTTP 200 or 201 and ret 0 goes to onSuccess, and a
 * nonzero or missing ret goes to onError with a text from getErrorMsg. Any other status, or a
 * transport failure, falls back to a cached reply keyed by URL plus request body. The service and
 * the mUseCache flag are static and shared by all callers.
 */
package com.fenlevex.winhome.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenlevex.winhome.data.model.WDActor;
import com.fenlevex.winhome.data.model.WDCountry;
import com.fenlevex.winhome.data.model.WDGenre;
import com.fenlevex.winhome.data.model.WDMovie;
import com.fenlevex.winhome.data.model.WDMovieDetail;
import com.fenlevex.winhome.data.model.WDType;
import com.fenlevex.winhome.data.model.WDYear;
import com.fenlevex.winhome.fragment.ProgressBarDialogFragment;
import com.fenlevex.winhome.network.ssl.HTTPSTrustManager;
import com.fenlevex.winhome.network.wdcache.CacheManager;
import com.fenlevex.winhome.network.wdcache.EnhancedCacheInterceptor;
import com.fenlevex.winhome.network.wdcache.ParameterizedTypeImpl;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WDNetworkManager {

    // The system property winhome.wd.host points it at another box until EditWDFragment sets the
    // address of the box in use.
    public static String HOST_API = System.getProperty("winhome.wd.host", "http://192.168.2.176:32080/");

    /**
     * Built once by getApiService and reused; clearService sets it back to null so the next call
     * rebuilds it.
     */
    private static WDApiService mApiService;
    /**
     * When true, a failed request tries the cache before onFailure(); this class only ever sets it
     * to true, so only outside code can turn the fallback off.
     */
    public static boolean mUseCache = true;
    private static final String TAG = WDNetworkManager.class.getSimpleName();

    /**
     * Call after HOST_API changes, because an existing service keeps the base URL it was built
     * with.
     */
    public static void clearService() {
        mApiService = null;
    }

    public static WDApiService getApiService() {
        if (mApiService == null) {
            // The client has 20-second connect, read and write timeouts, a logging interceptor at
            // NONE so nothing is logged, EnhancedCacheInterceptor, and the socket factory from
            // HTTPSTrustManager.
            HttpLoggingInterceptor logging =
                    new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new EnhancedCacheInterceptor())
                    .sslSocketFactory(HTTPSTrustManager.getSslSocketFactory())
                    .build();

            Retrofit.Builder restAdapterBuilder = new Retrofit.Builder();
            // HOST_API is read only here, so the base URL stays fixed for this service instance.
            restAdapterBuilder.baseUrl(HOST_API)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create());
            Retrofit retrofit = restAdapterBuilder.build();
            mApiService = retrofit.create(WDApiService.class);
        }
        return mApiService;
    }

    @Deprecated
    public static void jsonrpc(JsonObject jsonObject, ApiCallback callback) {
        getApiService().jsonrpc(jsonObject).enqueue(callback);
    }

    /**
     * Each wrapper only forwards the body and enqueues; Retrofit runs the call in the background
     * and delivers the callback on Android's main thread.
     */
    public static void getCountries(JsonObject jsonObject, ApiCallback<WDCountry> callback) {
        getApiService().getCountries(jsonObject).enqueue(callback);
    }

    public static void getTypes(JsonObject jsonObject, ApiCallback<WDType> callback) {
        getApiService().getTypes(jsonObject).enqueue(callback);
    }

    public static void getYears(JsonObject jsonObject, ApiCallback<WDYear> callback) {
        getApiService().getYears(jsonObject).enqueue(callback);
    }

    public static void getGenres(JsonObject jsonObject, ApiCallback<WDGenre> callback) {
        getApiService().getGenres(jsonObject).enqueue(callback);
    }

    public static void getMovies(JsonObject jsonObject, ApiCallback<WDMovie> callback) {
        getApiService().getMovies(jsonObject).enqueue(callback);
    }
    public static void searchMovies(JsonObject jsonObject, ApiCallback<WDMovie> callback) {
        getApiService().searchMovies(jsonObject).enqueue(callback);
    }
    public static void getEpisodeActors(JsonObject jsonObject, ApiCallback<WDActor> callback) {
        getApiService().getEpisodeActors(jsonObject).enqueue(callback);
    }
    public static void getMovieActors(JsonObject jsonObject, ApiCallback<WDActor> callback) {
        getApiService().getMovieActors(jsonObject).enqueue(callback);
    }

    public static void getMovieDetails(JsonObject jsonObject, ApiCallback<WDMovieDetail> callback) {
        getApiService().getMovieDetails(jsonObject).enqueue(callback);
    }

    /**
     * API接口回调
     * @param <T>
     */
    static public class ApiCallback<T> implements Callback<WDCommonResponse<T>> {

        /**
         * Set only by ApiCallback(Class); without it the cache fallback never decodes a stored
         * value and goes straight to onFailure().
         */
        private Class dataClassName;

        /**
         * Set only by ApiCallback(ProgressBarDialogFragment), so such a callback has no data class
         * for the cache fallback.
         */
        ProgressBarDialogFragment mProgressBar;

        public ApiCallback() {}

        public ApiCallback(Class clazz) {
            dataClassName = clazz;
        }

        public ApiCallback(ProgressBarDialogFragment progressBar) {
            mProgressBar = progressBar;
        }

        /**
         * Empty hooks for subclasses; onGetCache receives the result of a stored reply in place of
         * onSuccess.
         */
        public void onSuccess(T t) {
        }

        public void onFailure() {
        }

        public void onError(Integer code, String msg) {
        }

        public void onGetCache(T t) {
        }

        private void hideProgressBar() {
            if (mProgressBar != null) {
                mProgressBar.dismiss();
            }
        }

        @Override
        public void onResponse(Call<WDCommonResponse<T>> call, Response<WDCommonResponse<T>> response) {
            hideProgressBar();
            WDCommonResponse<T> res = response.body();
            // Only HTTP 200 and 201 are read. Any other status, e.g. 500, goes to onFailure with a
            // message-less Throwable so the cache can still serve it. A null body runs no hook.
            if (response.raw().code() == 200 || response.raw().code() == 201) {
                if (res != null) {
                    // ret 0 is the only success. A missing ret gives onError(null, ""), and ret
                    // -32601 gives onError(-32601, "Method not found").
                    if (res.ret == null || res.ret != 0) {
                        onError(res.ret, getErrorMsg(res.ret));
                    } else {
                        onSuccess(res.result);
                    }
                }
            } else {
                onFailure(call, new Throwable());
            }
        }

        @Override
        public void onFailure(Call<WDCommonResponse<T>> call, Throwable t) {
            hideProgressBar();
            // A message containing "Failed to connect" turns the cache fallback back on; a null
            // message, as sent from onResponse, leaves the flag unchanged.
            if (!TextUtils.isEmpty(t.getMessage()) && t.getMessage().contains("Failed to connect")) {
                mUseCache = true;
            }

            if (!mUseCache) {
                //不使用缓存
                onFailure();
                return;
            }

            // The cache key is the full URL with the POST body text appended directly, e.g. the
            // GetYears URL followed by {"id":"1"}, so different parameters get separate entries.
            Request request = call.request();
            String url = request.url().toString();
            StringBuilder sb = new StringBuilder();
            sb.append(url);

            Log.e("TAG",url+" "+t.toString());
            RequestBody requestBody = request.body();

            // The body is decoded with its content type's charset, or UTF-8 when none is given.
            Charset charset = Charset.forName("UTF-8");
            if (request.method().equals("POST")) {
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }
                Buffer buffer = new Buffer();
                try {
                    requestBody.writeTo(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String requestParams = buffer.readString(charset);
                sb.append(requestParams);
                buffer.close();
            }

            // cache key is the url followed by the request body
            String cachedUrl = sb.toString();

            String cacheValue = CacheManager.getInstance().getCache(cachedUrl);
            Log.d("CacheManager", "get cache->" + cacheValue);

            // An empty or missing cache value, or a callback built without a data class, goes to
            // onFailure().
            if (!TextUtils.isEmpty(cacheValue) && dataClassName != null) {
                // The runtime type WDCommonResponse<dataClassName> tells Gson which class to build
                // for result, since T is erased.
                Type typeAdapter = new ParameterizedTypeImpl(WDCommonResponse.class, new Class[]{dataClassName});
                WDCommonResponse<T> cachedRes = new Gson().fromJson(cacheValue, typeAdapter);
                if (cachedRes != null) {
                    // The cached reply's ret is not checked, and onFailure() is not called after
                    // onGetCache.
                    onGetCache(cachedRes.result);
                    return;
                }
            }

            onFailure();
            Log.d("CacheManager", "onFailure->" + t.getMessage());
        }
    }

    /**
     * Maps ret codes to messages for onError. -32700 and -32600 to -32603 are the standard
     * JSON-RPC 2.0 errors, and the others are server codes. A null or unlisted code, e.g. 5, gives
     * an empty string.
     */
    private static String getErrorMsg(Integer ret) {
        if (ret == null) return "";
        String errorMsg;
        switch (ret) {
            case -32700:
                errorMsg = "Parse error";
                break;

            case -32099:
                errorMsg = "Bad client permission";
                break;

            case -32100:
                errorMsg = "Failed to execute method";
                break;

            case -3:
                errorMsg = "User message overWrite";
                break;

            case -2:
                errorMsg = "User error";
                break;

            case -32601:
                errorMsg = "Method not found";
                break;

            case -32600:
                errorMsg = "Invalid request";
                break;

            case -32603:
                errorMsg = "Internal error";
                break;

            case -32602:
                errorMsg = "Invalid params";
                break;

            case -35001:
                errorMsg = "Failed to delete tag";
                break;

            case -35002:
                errorMsg = "Failed to update tag";
                break;

            default:
                errorMsg = "";
        }
        return errorMsg;
    }
}
