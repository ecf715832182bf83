/*
 * Sends a form POST to the code-library server and turns the answer into an ApiResponse. request
 * URL-encodes the parameters into the body, posts them with 15-second connect and read timeouts,
 * and reads the whole answer as UTF-8 through readAll. parse then splits that answer into code,
 * message and data. MultipartRequest also uses readAll.
 */
package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.KookongSDK;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POST to the code-library server. The answer is a JSON array [code, message, data], data
 * being the JSON of the result object.
 */
public class HttpClient {
    private static final int TIMEOUT_MS = 15000;

    public static <T> ApiResponse<T> request(String url, Map<String, String> params, Class<T> type)
            throws Exception {
        StringBuilder body = new StringBuilder();
        // With null params the body is empty but still posted. Fields follow the map's iteration
        // order.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Both name and value are encoded as UTF-8, so "a b" is sent as "a+b".
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws on an HTTP error status, so such an answer reaches the caller
            // as an exception and is never parsed.
            return parse(readAll(conn.getInputStream()), type);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Closes in before returning, even when reading fails. The bytes are decoded as UTF-8 only
     * after all of them have been read, so multi-byte characters split across 4096-byte chunks
     * stay intact.
     */
    static String readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static <T> ApiResponse<T> parse(String text, Class<T> type) throws Exception {
        JSONArray root = new JSONArray(text);
        ApiResponse<T> res = new ApiResponse<T>();
        // Missing elements fall back: code 0, message "" and data null. For example, [1,"ok"]
        // gives code 1, message "ok" and no data.
        res.code = root.length() > 0 ? root.getInt(0) : 0;
        res.message = root.length() > 1 ? root.getString(1) : "";
        String data = root.length() > 2 ? root.getString(2) : "";
        if (data.length() > 0) {
            // The third element is itself JSON text and is read into an instance of type.
            res.data = KookongSDK.getJsonProxy().fromJsonByClass(data, type);
        }
        return res;
    }
}
