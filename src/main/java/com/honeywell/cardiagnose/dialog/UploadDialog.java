/*
 * Lets the user download an APK and then starts its installer. show(url) stores the address. A
 * click on the upload button asks for storage permissions. If they are granted, the progress bar
 * replaces the message, the button is disabled and DownloadUtils writes the file to the external
 * cache as a.apk. Its listener moves the bar as data arrives, turns the button into an install
 * button and starts the install when the download ends. The dialog is dismissed when permission is
 * refused or the download fails.
 */
package com.honeywell.cardiagnose.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.utils.DownloadUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

/**
 * 下载更新的弹窗
 */

public class UploadDialog extends Dialog {

    /**
     * Stays null until show(String) runs. It is only read when the button is clicked.
     */
    private String url;
    private DownloadUtils downloadUtils;
    private RxPermissions rxPermissions;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.progress)
    BGAProgressBar progressBar;
    @BindView(R.id.progress_lin)
    LinearLayout progressLin;
    @BindView(R.id.upload)
    Button upload;

    public UploadDialog(Context context) {
        super(context, R.style.alert_dialog);
        // The listener is created before the views are bound in onCreate. It touches them only
        // after a click starts a download, and by then the views exist.
        DownloadUtils.JsDownloadListener jsDownloadListener = new DownloadUtils.JsDownloadListener() {
            @Override
            public void onStartDownload() {

            }

            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinishDownload() {
                upload.setClickable(true);
                upload.setText("去安装");
                // The first install starts at once. The listener lets the user start it again if
                // they leave the installer.
                upload.setOnClickListener(v -> {
                    installApk();
                });
                installApk();
            }

            @Override
            public void onFail(String errorInfo) {
                dismiss();
            }
        };
        downloadUtils = new DownloadUtils(jsDownloadListener);
        // The context must be an Activity, or this cast throws ClassCastException.
        rxPermissions = new RxPermissions((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_message);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.upload)
    public void onViewClicked() {
        // The callback receives true only when both permissions are granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                progressLin.setVisibility(View.VISIBLE);
                message.setVisibility(View.GONE);
                upload.setClickable(false);
                upload.setText("下载中");
                initDown();
            } else {
                dismiss();
            }
        });
    }

    private void initDown() {
        // This path must match the one installApk opens.
        downloadUtils.download(url, getContext().getExternalCacheDir() + "/a.apk");
    }

    public void show(String s) {
        show();
        // The url is set after show(), which is enough because only the click handler reads it.
        this.url = s;
    }

    /*安装apk*/
    final void installApk() {
        Intent intent;
        File file = new File(getContext().getExternalCacheDir() + "/a.apk");
        intent = new Intent(Intent.ACTION_VIEW);
        // The activity is started from the dialog's context rather than from an activity, so it
        // needs its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(getContext(), "com.honeywell.cardiagnose.demo.fileprovider", file);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        getContext().startActivity(intent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the reference to the activity-bound permission helper once the window is gone.
        rxPermissions = null;
    }
}
