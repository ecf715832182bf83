/*
 * Builds a multipart/form-data POST from text fields added beforehand and from named input
 * streams, and returns the answer text. The body is streamed in chunks: first each field, then one
 * octet-stream file part per name, then the closing boundary. progress is reported per chunk
 * copied, with the total unknown until the end. The answer is read through HttpClient.readAll.
 */
package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.utils.callback.ProgressCallback;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * multipart/form-data upload: the added text fields, then one file part per stream.
 */
public class MultipartRequest {
    /**
     * Fixed boundary line. Field values and file contents must not contain it, or the server will
     * split the parts at the wrong place.
     */
    private static final String BOUNDARY = "----KKFormBoundary7MA4YWxkTrZu0gW";
    /**
     * Fields are sent in the order they were first added. Adding a name again replaces its value
     * but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    /**
     * Sends the fields and streams (each closed when sent) and returns the answer body.
     * headers may be null.
     */
    public String upload(String url, Map<String, String> headers, String[] names,
                         InputStream[] streams, ProgressCallback callback) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Chunked streaming lets the body be sent without knowing its length in advance and
            // without buffering whole files in memory.
            conn.setChunkedStreamingMode(8192);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // These headers are set after Content-Type, so a header of the same name replaces it.
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            OutputStream out = conn.getOutputStream();
            for (Map.Entry<String, String> p : params.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
                        + p.getKey() + "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
            }
            // Counts only file bytes; field text and part headers are not included.
            long sent = 0;
            byte[] chunk = new byte[8192];
            // names and streams are paired by index, and names.length decides how many file parts
            // are sent. streams needs at least that many entries.
            for (int i = 0; i < names.length; i++) {
                // The field name doubles as the filename.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + names[i]
                        + "\"; filename=\"" + names[i] + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes("UTF-8"));
                InputStream in = streams[i];
                try {
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        out.write(chunk, 0, n);
                        sent += n;
                        if (callback != null) {
                            // -1 as total means the size is not known yet.
                            callback.onProgress(sent, -1);
                        }
                    }
                } finally {
                    in.close();
                }
                // CRLF ends the part's content before the next boundary.
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The trailing "--" marks the last boundary.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            out.close();
            if (callback != null) {
                // The final call reports total equal to sent. With no files this is (0, 0).
                callback.onProgress(sent, sent);
            }
            return HttpClient.readAll(conn.getInputStream());
        } finally {
            // Also closes streams that were not reached when an earlier step threw. Close errors
            // are swallowed so they cannot hide the original exception.
            if (streams != null) {
                for (InputStream s : streams) {
                    if (s != null) {
                        try {
                            s.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            conn.disconnect();
        }
    }
}
