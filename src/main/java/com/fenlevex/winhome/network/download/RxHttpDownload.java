/*
 * Downloads a file to a local path, going on from a partial temp file when one exists. download
 * works out the bytes already on disk and asks for the rest with a Range header; on an io thread
 * writeFile streams the body into the temp file, posts progress to the main thread and renames the
 * temp file to the target. The result or error reaches the callback through a scheduler that posts
 * onto the main looper. The Retrofit service is built once, lazily, with its own timeouts.
 */
package com.fenlevex.winhome.network.download;

import android.os.Handler;
import android.os.Looper;

import com.fenlevex.winhome.network.ApiService;
import com.fenlevex.winhome.network.NetworkManager;
import com.fenlevex.winhome.network.download.callback.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads a file (an absolute url) to a local path through ApiService.downloadFile. The bytes go
 * to a temp file beside the target first; a download that was cut off goes on from where it
 * stopped (Range header) when the server answers with that part, and the temp file takes the
 * target's name when it is complete. The callback runs on the main thread.
 */
public class RxHttpDownload {

    /**
     * 8 KiB read per loop in writeFile.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * Built on first use by getDownloadService and shared by all downloads.
     */
    private static ApiService downloadService;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs each emission through mainHandler, so observeOn(mainThread) delivers on the main
     * looper.
     */
    private static final Scheduler mainThread = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    });

    /**
     * synchronized so two first calls at the same time build one service.
     */
    private static synchronized ApiService getDownloadService() {
        if (downloadService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            downloadService = new Retrofit.Builder()
                    .baseUrl(NetworkManager.HOST_API)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return downloadService;
    }

    public static void download(String url, final String filePath, final DownloadCallback callback) {
        final File tempFile = CommonUtils.getTempFile(url, filePath);
        // Bytes already on disk from an earlier attempt; 0 when there is no temp file.
        final long start = tempFile.exists() ? tempFile.length() : 0;
        // 5120 bytes on disk give "bytes=5120-"; a fresh download passes null.
        String range = start > 0 ? "bytes=" + start + "-" : null;

        getDownloadService().downloadFile(range, url)
                .subscribeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, File>() {
                    @Override
                    public File apply(Response<ResponseBody> response) throws Exception {
                        // A non-2xx reply becomes an HttpException, which reaches onError with its
                        // message.
                        if (!response.isSuccessful()) throw new HttpException(response);
                        // a server that ignores Range answers 200 with the whole file, which replaces the temp file
                        return writeFile(response.body(), tempFile, response.code() == 206 ? start : 0, new File(filePath), callback);
                    }
                })
                .observeOn(mainThread)
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The caller gets the Disposable and can cancel the download with it.
                        callback.onStart(d);
                    }

                    @Override
                    public void onNext(File file) {
                        callback.onFinish(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e.getMessage());
                    }

                    // The single result arrives in onNext, so there is nothing left to do here.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static File writeFile(ResponseBody body, File tempFile, long start, File target,
                                  final DownloadCallback callback) throws IOException {
        // The target's directory is created so the final rename has somewhere to go.
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Whole file size: 1000 bytes on disk plus a 3000 byte body give 4000.
        final long total = start + body.contentLength();
        long written = start;
        int lastProgress = -1;
        try (InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(tempFile, start > 0)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
                // When no total is known, e.g. a fresh start with contentLength -1, no progress is
                // posted.
                if (total > 0) {
                    // With total 4000, written 3000 gives 75.
                    final int progress = (int) (written * 100 / total);
                    // Posts only when the whole percentage changes, so one download posts at most
                    // 101 progress calls.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        // A final copy for the Runnable, since written keeps changing.
                        final long writeLength = written;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(writeLength, total, progress);
                            }
                        });
                    }
                }
            }
        } finally {
            // Closes the body whether the copy finished or threw.
            body.close();
        }
        // An older file at the target is deleted first so the rename does not meet it.
        if (target.exists()) {
            target.delete();
        }
        // A failed rename ends in onError; the complete temp file is left where it is.
        if (!tempFile.renameTo(target)) {
            throw new IOException("cannot move " + tempFile + " to " + target);
        }
        return target;
    }
}
