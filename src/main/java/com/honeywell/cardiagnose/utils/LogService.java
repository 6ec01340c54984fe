/*
 * While the service exists, a thread runs logcat filtered to this process's pid and appends each
 * line to an in-memory buffer. onDestroy stops logcat and uploads the whole buffer as plain text.
 * The upload carries the stored phone and a local timestamp and goes to the oversea or the regular
 * endpoint. The buffer is written by the reader thread and read on the main thread, hence a
 * synchronized StringBuffer.
 */
package com.honeywell.cardiagnose.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.honeywell.cardiagnose.MyApplication;
import com.honeywell.cardiagnose.preferences.HoneywellUser;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UpLoadService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Records the app's runtime log (its own logcat lines) while it runs and uploads it to the log
 * server when it is stopped.
 */
public class LogService extends Service {

    /**
     * It grows with every logcat line for as long as the service runs, and is only read once, in
     * onDestroy.
     */
    private final StringBuffer log = new StringBuffer();
    private java.lang.Process logcat;

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread(this::record, "LogService").start();
    }

    private void record() {
        try {
            // If exec throws, the note below is the only content the upload will carry.
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + Process.myPid()});
            BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            String line;
            // readLine blocks until logcat ends. Destroying the process in onDestroy ends the
            // stream and the thread.
            while ((line = reader.readLine()) != null) {
                log.append(line).append('\n');
            }
        } catch (IOException e) {
            log.append("logcat unavailable: ").append(e.getMessage()).append('\n');
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logcat != null) {
            logcat.destroy();
        }
        // This is "" when nobody is logged in, and the log is still uploaded.
        String user = HoneywellUser.getUser(this).getPhone();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), log.toString());
        // The upload runs on the io scheduler after the service is gone. The reply body is closed,
        // and a failure is only logged in debug builds.
        UpLoadService service = ServiceFactory.getInstance().createService(UpLoadService.class);
        (MyApplication.isOversea ? service.uploadLogOversea(user, time, body) : service.uploadLog(user, time, body))
                .subscribeOn(Schedulers.io())
                .subscribe(responseBody -> responseBody.close(),
                        throwable -> HoneywellLog.e("LogService", "upload failed " + throwable));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
