/*
 * Sends the installed version name to the backend as a JSON POST through SystemService on an IO
 * thread. The reply is handled on the main thread: when it marks the version invalid, UploadDialog
 * is shown with the reply's latest version, and a failure is only logged.
 */
package com.honeywell.cardiagnose;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.bean.systeam.Version;
import com.honeywell.cardiagnose.dialog.UploadDialog;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.SystemService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.HoneywellLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Asks the backend whether this app version is still valid and, when it is not, offers the
 * latest package in UploadDialog.
 */
public class UpdateUtils {

    private static final String TAG = "UpdateUtils";

    /**
     * The activity supplies the package lookup and hosts the dialog, so it must stay usable until
     * the reply arrives.
     */
    private final Activity activity;

    public UpdateUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * POST system/app-version/valid {"Version": versionName}. A reply with IsValid false carries
     * in LatestVersion the address of the latest package, which the dialog downloads.
     */
    public void checkUpdate() {
        JsonObject json = new JsonObject();
        // If the package lookup fails, the request carries an empty string as the version.
        json.addProperty("Version", versionName());
        // The JSON text, for example {"Version":"1.2.0"}, becomes a body of type application/json
        // in UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // subscribeOn runs the network call off the main thread, and observeOn delivers the result
        // back on it, because the dialog is shown from there.
        ServiceFactory.getInstance().createService(SystemService.class)
                .version(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<Version>() {
                    @Override
                    protected void onHandleSuccess(Version bean) {
                        // The reply is asynchronous, so the activity may be closing by then; in
                        // that case no dialog is shown.
                        if (!bean.isIsValid() && !activity.isFinishing()) {
                            new UploadDialog(activity).show(bean.getLatestVersion());
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String message) {
                        HoneywellLog.e(TAG, "checkUpdate " + code + " " + message);
                    }
                });
    }

    private String versionName() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
