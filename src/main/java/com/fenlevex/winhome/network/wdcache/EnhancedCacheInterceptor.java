package com.fenlevex.winhome.network.wdcache;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Stores every successful WD box answer in CacheManager under the request url followed by the
 * request body (the key WDNetworkManager.ApiCallback looks up when the box cannot be reached).
 */
public class EnhancedCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            StringBuilder sb = new StringBuilder(request.url().toString());
            RequestBody requestBody = request.body();
            if (request.method().equals("POST") && requestBody != null) {
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                sb.append(buffer.readString(charset));
                buffer.close();
            }
            String body = response.peekBody(Long.MAX_VALUE).string();
            CacheManager.getInstance().putCache(sb.toString(), body);
        }
        return response;
    }
}
