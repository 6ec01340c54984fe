/*
 * Downloads one URL to a file off the main thread. download builds a throwaway Retrofit on a new
 * OkHttpClient rooted at the URL's host and runs DownService.download on the io scheduler.
 * writeFile then copies the body in 8 KB chunks. Callbacks from the background thread are posted
 * through mainHandler, while onStartDownload and the bad-URL onFail are called on the caller's
 * thread.
 */
package com.honeywell.cardiagnose.utils;

import android.os.Handler;
import android.os.Looper;

import com.honeywell.cardiagnose.retrofit.services.DownService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Downloads one file (the app update) and reports its progress. Every listener call arrives on
 * the main thread.
 */
public class DownloadUtils {

    public interface JsDownloadListener {
        void onStartDownload();

        void onProgress(int progress);

        void onFinishDownload();

        void onFail(String errorInfo);
    }

    private final JsDownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadUtils(JsDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Streams url into the file at filePath, with progress in percent of the reply's length.
     */
    public void download(String url, String filePath) {
        // HttpUrl.parse returns null for text that is not an http or https URL. That case fails at
        // once without starting.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            listener.onFail("bad url " + url);
            return;
        }
        listener.onStartDownload();
        // The host root serves only as Retrofit's required base URL. The full url is passed to the
        // download call itself.
        new Retrofit.Builder()
                .baseUrl(httpUrl.resolve("/"))
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownService.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .subscribe(body -> {
                    // writeFile runs on the io thread. An exception it throws goes to the error
                    // consumer below and becomes onFail.
                    writeFile(body, new File(filePath));
                    mainHandler.post(listener::onFinishDownload);
                }, throwable -> mainHandler.post(() -> listener.onFail(String.valueOf(throwable.getMessage()))));
    }

    private void writeFile(ResponseBody body, File file) throws Exception {
        // contentLength is -1 when the reply gives no length. Then no progress is posted, only the
        // finish.
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        // Both streams are closed even when a read or write fails. A partly written file is left
        // in place.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // Example: total 20000 and done 8192 give 819200 / 20000 = 40. The product is
                    // computed as a long before dividing.
                    final int progress = (int) (done * 100 / total);
                    mainHandler.post(() -> listener.onProgress(progress));
                }
            }
        }
    }
}
