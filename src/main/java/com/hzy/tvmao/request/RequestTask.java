package com.hzy.tvmao.request;

import android.os.Handler;
import android.os.Looper;

import com.hzy.tvmao.model.legacy.api.ApiConfig;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.HttpClient;
import com.hzy.tvmao.request.result.ApiResult;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the server requests. A ResultTask runs its request off the main thread and hands the
 * result to its callback on the main thread.
 */
public class RequestTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ResultCallback {
        void onResult(ApiResult res);
    }

    public abstract class ResultTask {
        private final ResultCallback callback;

        public ResultTask(ResultCallback callback) {
            this.callback = callback;
        }

        protected abstract ApiResult request();

        public void execute() {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    ApiResult res;
                    try {
                        res = request();
                    } catch (Exception e) {
                        res = new ApiResult(0, "请求失败：" + e.getMessage(), null);
                    }
                    if (res == null) {
                        res = new ApiResult(0, "请求失败", null);
                    }
                    final ApiResult result = res;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                }
            });
        }
    }

    /**
     * Posts params to path on the server and delivers the typed data as an ApiResult.
     */
    protected void post(final String path, final Map<String, String> params, final Class<?> type,
                        ResultCallback callback) {
        new ResultTask(callback) {
            @Override
            protected ApiResult request() {
                try {
                    ApiResponse<?> res = HttpClient.request(ApiConfig.baseUrl + path, params, type);
                    return new ApiResult(res.code, res.message, res.data);
                } catch (Exception e) {
                    return new ApiResult(0, "请求失败，请检查网络", null);
                }
            }
        }.execute();
    }
}
