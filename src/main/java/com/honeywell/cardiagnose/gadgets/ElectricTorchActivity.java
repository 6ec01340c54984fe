/*
 * Turns the device flash on and off as a torch, and offers shortcuts to navigation apps and a fuel
 * screen. On API 23 and above it drives the torch through CameraManager on camera id "0" and
 * learns the current state from a TorchCallback, which onResume registers. Below API 23 it opens a
 * legacy Camera, sets torch flash mode and starts preview, keeping that Camera in a field until
 * closeTorch stops it and releases it after a delay. The isOpen flag is shared by the click
 * handler, the callback and getFlashState, and the button text mirrors it. Without a flash
 * feature, the button is hidden and the window brightness is raised to full.
 */
package com.honeywell.cardiagnose.gadgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手电筒功能
 */
public class ElectricTorchActivity extends BaseActivity {
    public final static String TAG = ElectricTorchActivity.class.getSimpleName();
    private Button mImageButton;
    /**
     * Written by the torch callback on API 23+, by the probe in getFlashState below 23, and by the
     * click handler's toggle.
     */
    private boolean isOpen = false;
    /**
     * Used only below API 23, to hold the opened Camera between openTorch and closeTorch.
     */
    private Camera camera;
    private Context mContext;
    private CameraManager manager;
    private CameraManager.TorchCallback torchCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.gadgets_main));
        setContentView(R.layout.activity_electric);
        ButterKnife.bind(this);
        // The callback is created here so it exists by the time onResume registers it.
        if (Build.VERSION.SDK_INT >= 23) {
            createCallBack();
        }
        initView();
        initListener();
        // Kept for the map dialog and the app launch, which need a Context inside lambdas.
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the button reflects the torch state as it is now.
        getFlashState();
    }

    @TargetApi(23)
    public void createCallBack() {
        // Registering this callback makes the platform report the current torch state at once,
        // which is how getFlashState learns it on API 23+.
        torchCallback = new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeUnavailable(String cameraId) {
                super.onTorchModeUnavailable(cameraId);
                Log.e(ElectricTorchActivity.TAG, "cameraId = " + cameraId + " onTorchModeUnavailable");
            }

            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                super.onTorchModeChanged(cameraId, enabled);
                // Fires for each camera with a flash unit, so the most recent report decides
                // isOpen and the button text.
                isOpen = enabled;
                if (isOpen) {
                    mImageButton.setText("ON");
                } else {
                    mImageButton.setText("OFF");
                }
            }
        };
    }

    public void getFlashState() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                // A null handler delivers callbacks on the current thread's looper; registration
                // happens in onResume, so setText in the callback runs on the main thread.
                manager.registerTorchCallback(torchCallback, null);
            } else {
                // Below API 23 the state is probed by briefly opening the camera and reading its
                // flash mode; any exception from open or a null mode is caught and isOpen keeps
                // its previous value.
                Camera flashCamera = Camera.open();
                try {
                    if (flashCamera.getParameters().getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                        isOpen = true;
                    } else {
                        isOpen = false;
                    }
                } finally {
                    // Released in finally so the probe never keeps the camera held.
                    flashCamera.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API 23+ this uses the old isOpen value, and the registration callback may then
        // overwrite the text.
        if (isOpen) {
            mImageButton.setText("ON");
        } else {
            mImageButton.setText("OFF");
        }
    }

    private void initView() {
        mImageButton = (Button) findViewById(R.id.img_btn_torch);
    }

    private void initListener() {
        boolean hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            Toast.makeText(this, "手机没有闪光灯,开启屏幕最强亮度!", Toast.LENGTH_SHORT).show();
            // The button is hidden, so the toggle listener below is never installed on devices
            // without a flash.
            mImageButton.setVisibility(View.INVISIBLE);
            screenLight();
        } else {
            mImageButton.setOnClickListener(v -> {
                if (isOpen) {
                    //关闭闪光灯
                    closeTorch();
                    mImageButton.setText("OFF");
                } else {
                    //开启闪光灯
                    Camera previous = camera;
                    openTorch();
                    if (Build.VERSION.SDK_INT < 23 && camera == previous) {
                        return;
                    }
                    mImageButton.setText("ON");
                }
                // On API 23+ the torch callback also sets isOpen to the new state, so both writes
                // agree.
                isOpen = !isOpen;
            });
        }
    }

    /**
     * 如果手机没
     * 有闪光灯，则调节屏幕亮度为最强光
     */
    private void screenLight() {
        Window localWindow = getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        // 1.0F is the maximum brightness override, and it applies only to this window.
        localLayoutParams.screenBrightness = 1.0F;
        localWindow.setAttributes(localLayoutParams);
    }

    /**
     * 打开闪光灯
     */
    private void openTorch() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                if (manager == null) {
                    return;
                }
                // The torch is always addressed as camera id "0"; failures such as an unknown id
                // are caught below.
                manager.setTorchMode("0", true);
            } else {
                camera = Camera.open();
                Camera.Parameters mParameters;
                mParameters = camera.getParameters();
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(mParameters);
                // The preview started here is stopped again in closeTorch.
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭闪光灯
     */
    private void closeTorch() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // manager is normally set by getFlashState in onResume before any click can reach
                // here.
                if (manager == null) {
                    return;
                }
                manager.setTorchMode("0", false);
            } else {
                // Null when the torch was never opened on this path.
                if (camera == null) {
                    return;
                }
                Camera.Parameters mParameters;
                mParameters = camera.getParameters();
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(mParameters);
                camera.stopPreview();
                // Release is deferred 500 ms onto the Timer's own thread, and the task reads the
                // camera field when it runs, not when scheduled.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        camera.release();
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the callback from updating the button; closeTorch then turns
        // the torch off on API 23+ regardless of isOpen.
        if (Build.VERSION.SDK_INT >= 23 && manager != null) {
            manager.unregisterTorchCallback(torchCallback);
        }
        closeTorch();
        super.onDestroy();
    }

    @OnClick(R.id.bt_navigation)
    public void onViewClicked() {
        showDialogList();
    }

    //获取所有的地图软件
    public List<String> mapsList() {
        // The order of these four package names matches the label order set by index in
        // showDialogList.
        List<String> mapsList = new ArrayList<>();
        mapsList.add("com.google.android.apps.maps");
        mapsList.add("com.baidu.BaiduMap");
        mapsList.add("com.autonavi.minimap");
        mapsList.add("com.tencent.map");
        return mapsList;
    }

    //返回已安装地图软件的包名列表
    public List<String> hasMap(Context context) {
        List<String> allMapsList = mapsList();
        List<String> mapsList = new ArrayList<>();
        // Keeps the mapsList order and drops packages that are not installed.
        for (int i = 0; i < allMapsList.size(); i++) {
            if (isAvilible(context, allMapsList.get(i))) {
                mapsList.add(allMapsList.get(i));
            }
        }
        return mapsList;
    }

    //判断是否已安装    true已安装，false未安装
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Builds the full installed-package name list on each call, then does a linear contains
        // check.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String n = pinfo.get(i).packageName;
                pName.add(n);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 加油站
     */
    @OnClick(R.id.bt_new_fuel)
    public void onFuelClicked() {
        startActivity(new Intent(this, NewFuelActivity.class));
    }


    public void showDialogList() {
        final List<String> allList = mapsList();
        if (allList.size() == 0) {
            toast(getString(R.string.no_map_toast));
            return;
        }
        // The labels are set at indices 0–3, so they line up with mapsList's four entries; the
        // selected index is mapped back through allList.get(which).
        String[] strings = new String[allList.size()];
        strings[0] = getString(R.string.map_google);
        strings[1] = getString(R.string.map_baidu);
        strings[2] = getString(R.string.map_gaode);
        strings[3] = getString(R.string.map_tencent);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
        builder.setTitle(R.string.navigation_dialog_title);
        //指定下拉列表的显示数据
        //设置一个下拉的列表选择项
        builder.setItems(strings, (dialog, which) -> {
            dialog.dismiss();
            startActivityForPackage(mContext, allList.get(which));
        });
        builder.setPositiveButton(R.string.dialog_cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * 开启app包名方式
     */
    public void startActivityForPackage(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Any exception from the lookup or the launch is caught and reported with a long
            // toast.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mContext, "No corresponding application was installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the package's display label, or "Unknow" when any exception occurs, such as
     * NameNotFoundException for a package that is not installed.
     */
    public static String getApplicationNameByPackageName(Context context, String packageName) {
        PackageManager pcManager = context.getPackageManager();
        String applicationName = null;
        try {
            PackageInfo packageInfo = pcManager.getPackageInfo(packageName, 0);
            applicationName = packageInfo.applicationInfo.loadLabel(pcManager).toString();
        } catch (Exception e) {
            applicationName = "Unknow";
        }
        return applicationName;
    }
}
