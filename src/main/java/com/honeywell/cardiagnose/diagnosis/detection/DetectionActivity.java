/*
 * Runs one OBD vehicle check for the car passed in under CAR_INFO. It shows the car's plate and
 * make and the Bluetooth terminal status. On a start tap it either opens the help screen first or
 * hands DetectionManager a CarData built from the car and the user's phone. The manager's
 * DetectionListening callbacks then move the screen through its states: progress labels, ignition
 * and error dialogs, and finally the score view. isStart and isDetection are shared between those
 * callbacks and the click, back and dialog handlers, which refuse to leave or navigate while a
 * check runs. onCreate also asks once for consent, remembered in preferences, and queries the
 * server for detection history to decide whether to show the empty view.
 */
package com.honeywell.cardiagnose.diagnosis.detection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.google.gson.Gson;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.car.DetectScoreResult;
import com.honeywell.cardiagnose.bean.car.DetectionResult;
import com.honeywell.cardiagnose.bean.car.HistoryResult;
import com.honeywell.cardiagnose.database.bean.Car;
import com.honeywell.cardiagnose.device.obd.OBDSettingActivity;
import com.honeywell.cardiagnose.dialog.IMessage;
import com.honeywell.cardiagnose.dialog.MessageDialog;
import com.honeywell.cardiagnose.preferences.BasePreferences;
import com.honeywell.cardiagnose.preferences.HoneywellUser;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.CarService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;
import com.honeywell.cardiagnose.utils.IsFirstCheck;
import com.honeywell.cardiagnose.utils.StringUtil;
import com.honeywell.cardiagnose.utils.click.AntiShake;
import com.honeywell.obd.api.DetectionManager;
import com.honeywell.obd.api.callback.DetectionListening;
import com.honeywell.obd.bean.CarData;
import com.honeywell.obd.bean.OBDResultBean;
import com.honeywell.obd.bluetooth.SppService;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The view fields below are filled by ButterKnife.bind in onCreate and set back to null by the
 * binding's unbind, so they are null before binding and after unbinding.
 */
public class DetectionActivity extends BaseActivity {

    @BindView(R.id.compare_image)
    ImageView compareImage;
    @BindView(R.id.compare_text)
    TextView compareText;
    @BindView(R.id.compare_layout)
    RelativeLayout compareLayout;
    @BindView(R.id.history_image)
    ImageView historyImage;
    @BindView(R.id.history_layout)
    RelativeLayout historyLayout;
    @BindView(R.id.status_layout)
    RelativeLayout statusLayout;
    @BindView(R.id.obd_status_text)
    TextView obdStatusText;
    @BindView(R.id.detect_process_anim)
    GifImageView detectProcessAnim;
    @BindView(R.id.detect_result)
    DetectionResultView detectResult;
    @BindView(R.id.detect_completeness)
    TextView detectCompleteness;
    @BindView(R.id.detect_process)
    RelativeLayout detectProcess;
    @BindView(R.id.btn_start_detect)
    ImageView btnStartDetect;
    @BindView(R.id.progress)
    BGAProgressBar progressBar;
    @BindView(R.id.detection_car_no)
    TextView mDetectionCarNo;
    @BindView(R.id.detection_car_type)
    TextView mDetectionCarType;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    /**
     * Intent extra key under which the caller passes a Parcelable Car; the same key is reused when
     * forwarding the car to the history and compare screens.
     */
    public static final String CAR_INFO = "CAR_INFO";
    /**
     * A new GifDrawable is created on each start that finds the terminal connected.
     */
    private GifDrawable mProcessAnimDrawable;
    Car car;
    /**
     * True from a start tap that finds the terminal connected until detectionOver or initError
     * clears it; the back, history and compare handlers read it to block leaving or navigating
     * mid-check.
     */
    boolean isStart;
    DetectionManager detectionManager;
    /**
     * Kept apart from the inherited messageDialog so the ignition prompt can be shown and
     * dismissed without touching error messages.
     */
    MessageDialog ignitionDialog;
    /**
     * Set together with isStart, but read separately by initConnectError to tell a connection
     * error during a running check (dialog) from one while idle (status refresh only).
     */
    boolean isDetection;
    /**
     * Held for the consent dialog's click handler, which opens the preferences from inside an
     * anonymous listener.
     */
    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection);
        setTitleText("车况预测");
        // Binding must happen before initData and initView, which write to the bound text views.
        ButterKnife.bind(this);
        // Created before any start is possible; onDestroy stops it.
        detectionManager = new DetectionManager();
        initData();
        initView();
        ignitionDialog = new MessageDialog(this);
        mContext=this;
        //声明
        BasePreferences basePreferences = new BasePreferences(this, "honeywell_user", Context.MODE_PRIVATE);
        boolean isAgree = basePreferences.getBoolean("isAgree", false);
        if (!isAgree) {
            showAgreeDialog();
        }
        // Returns at once when no car was passed, so no history request is made for a finishing
        // activity.
        isNodata();
    }

    private void initStart() {
        // car must be non-null here; the vin, pp, cx, pl and ssnf values are copied from it, with
        // the logged-in user's phone as the last argument.
        CarData carData = new CarData(car.getVin(), car.getPp(), car.getCx(), car.getPl(), car.getSsnf(), HoneywellUser.getUser(this).getPhone());
        // Each callback below writes views and dialog state directly and is the only place the
        // running check reports back to this screen.
        detectionManager.startDetection(this, carData, new DetectionListening() {
            @Override
            public void onUpdate(List<OBDResultBean> list) {
            }

            @Override
            public void ignitionHeat(boolean isHeat) {
                // A false report shows the ignition prompt unless it is already up, so repeated
                // reports do not stack dialogs; a true report dismisses it.
                if (!isHeat) {
                    if (!ignitionDialog.isShowing()) {
                        ignitionDialog.setCancelable(false);
                        ignitionDialog.show(new IMessage() {
                            @Override
                            public String getMessageText() {
                                return "请点火";
                            }

                            @Override
                            public View.OnClickListener getLeftListener() {
                                // The left button leaves the screen entirely, while the right one
                                // only closes the prompt and keeps the check going.
                                return v -> finish();
                            }

                            @Override
                            public View.OnClickListener getRightListener() {
                                return v -> ignitionDialog.dismiss();
                            }

                            @Override
                            public boolean disShowRight() {
                                return false;
                            }

                            @Override
                            public boolean disShowLeft() {
                                return false;
                            }

                            @Override
                            public String getLeftText() {
                                return "退出检测";
                            }

                            @Override
                            public String getRightText() {
                                return null;
                            }
                        });
                    }
                } else {
                    ignitionDialog.dismiss();
                }
            }

            @Override
            public void initError(int errorNum) {
                // Any error ends the check, so isStart is cleared first to re-enable back and
                // navigation; isDetection is cleared only after the switch because
                // initConnectError, reached for code 257, reads it to choose between a dialog and
                // a status refresh.
                isStart = false;
                switch (errorNum) {
                    case 257:
                        initConnectError();
                        break;
                    case 263:
                        message("网络连接失败", true, false);
                        break;
                    // Code 264 ends the check without any dialog.
                    case 264:
                        break;
                    case 260:
                        message("30秒内未点火,已停止检测", true, false);
                        break;
                    case 262:
                        message("您检测的车辆VIN码不正确,请更换正确VIN码的汽车", true, false);
                        break;
                    // Every code not listed above gets the same generic message.
                    default:
                        message("内部错误,已停止检测,请稍后重试", true, false);
                        break;
                }
                isDetection = false;
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void initProgress(int progress) {
                // The label comes from the first upper bound the value fits: for example, 45 fails
                // the 10, 20 and 30 checks and lands in the 50 band; values above 99 leave the
                // previous label unchanged.
                progressBar.setProgress(progress);
                if (progress <= 10) {
                    detectCompleteness.setText("OBD初始化");
                } else if (progress <= 20) {
                    detectCompleteness.setText("获取动态电压");
                } else if (progress <= 30) {
                    detectCompleteness.setText("获取初始冷却液相关数据");
                } else if (progress <= 50) {
                    detectCompleteness.setText("等待进入怠速");
                } else if (progress <= 70) {
                    detectCompleteness.setText("获取数据流");
                } else if (progress <= 80) {
                    detectCompleteness.setText("获取发动机相关数据");
                } else if (progress <= 90) {
                    detectCompleteness.setText("获取氧传感数据");
                } else if (progress <= 99) {
                    detectCompleteness.setText("等待云端数据分析");
                }
            }

            @Override
            public void detectionOver(String result) {
                // Marks the first check as done so later taps skip HelpActivity and start
                // directly.
                IsFirstCheck.setFirst(getApplicationContext());
                // result is JSON parsed into DetectionResult; its data and time are copied into a
                // DetectScoreResult and passed to the result view with the car.
                DetectionResult data = new Gson().fromJson(result, DetectionResult.class);
                DetectScoreResult detectScoreResult = new DetectScoreResult();
                detectScoreResult.setScore(data.getData());
                detectScoreResult.setTime(data.getTime());
                detectProcessAnim.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                detectResult.setCarInfo(car);
                detectResult.setScore(detectScoreResult.getScore(),detectScoreResult.getTime());
                detectResult.setVisibility(View.VISIBLE);
                // Restores the start button and resets the progress text and bar so another check
                // can be run from this screen.
                btnStartDetect.setClickable(true);
                btnStartDetect.setVisibility(View.VISIBLE);
                detectProcess.setVisibility(View.GONE);
                detectCompleteness.setText("");
                progressBar.setProgress(0);
                isStart = false;
                isDetection = false;
            }

            @Override
            public void temperature() {
                // Passes showLeft as true, unlike the error messages, which pass showRight as
                // true.
                message("为保证数据准确，请在冷车情况下根据提示开始检测", false, true);
            }

            @Override
            public void vin(String vin) {
                Log.i("VIN", "==========>VIN" + vin);
            }
        });
    }

    private void initView() {
        // Status is read from the SppService singleton; onResume calls this again, so coming back
        // from OBDSettingActivity refreshes the text.
        if (SppService.getInstance().isIsConnecting()) {
            obdStatusText.setText("守霍者终端已连接");
        } else {
            obdStatusText.setText("守霍者终端未连接");
        }
		// Both inherited back controls follow the same rule as onBackPressed: while a check runs
		// they show a dialog instead of finishing; calling initView again just replaces these
		// listeners.
		icBack.setOnClickListener(view -> {
            if (isStart) {
                message("正在检测中,退出后无法继续检测", false, false);
            } else {
                finish();
            }
        });
        back.setOnClickListener(view -> {
            if (isStart) {
                message("正在检测中,退出后无法继续检测", false, false);
            } else {
                finish();
            }
        });
    }

    /**
     * When no check is running, a connection error only refreshes the status text through
     * initView.
     */
    final void initConnectError() {
        if (isDetection) {
            isDetection = false;
            message("蓝牙未连接,已停止检测", true, false);
        } else {
            initView();
        }
    }

    private void initData() {
        // A missing extra shows a toast and finishes; isNodata later checks car for null for the
        // same reason.
        car = (Car) getIntent().getParcelableExtra(CAR_INFO);
        if (car == null) {
            toast("请检测有效车辆");
            finish();
            return;
        }
        mDetectionCarNo.setText(car.getPlateNumber());
        // Type label example: pp "A" and cx "B" give "A B"; an empty part drops out, and when cx
        // equals the literal compared below only pp is kept.
        String cxText = (TextUtils.isEmpty(car.getCx()) ? "" : " " + car.getCx());
        String ppText = TextUtils.isEmpty(car.getPp()) ? "" : car.getPp();
        ppText = "其他".equals(car.getCx()) ? ppText : ppText + cxText;
        mDetectionCarType.setText(ppText);
    }

    @Override
    protected void onDestroy() {
        // The dialogs are closed before super.onDestroy so they do not outlive the activity's
        // window.
        if (messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (ignitionDialog.isShowing()) {
            ignitionDialog.dismiss();
        }
        super.onDestroy();
        // The manager is stopped after super.onDestroy; the null check guards this call.
        if (detectionManager != null) {
            detectionManager.stop();
        }
    }

    @OnClick(R.id.btn_start_detect)
    public void onViewClicked() {
        // A tap that AntiShake.check flags is ignored here.
        if (AntiShake.check(btnStartDetect)) {
            return;
        }
        // First-time users see HelpActivity with request code 0; the check then starts only from
        // onActivityResult.
        if (IsFirstCheck.isFirst(getApplicationContext())) {
            startActivityForResult(new Intent(this, HelpActivity.class), 0);
        } else {
            initStartDetection();
        }
    }

    private void initStartDetection() {
        // Without a terminal connection it opens the OBD settings instead, and isStart stays
        // false.
        if (!SppService.getInstance().isIsConnecting()) {
            startActivity(new Intent(this, OBDSettingActivity.class));
        } else {
            // State is set and the button disabled before initStart, so a second tap cannot start
            // another check.
            isStart = true;
            isDetection = true;
            btnStartDetect.setClickable(false);
            btnStartDetect.setVisibility(View.GONE);
            detectProcess.setVisibility(View.VISIBLE);
            detectResult.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            // initStart runs before the GIF is loaded, so an IOException while loading the
            // animation leaves the check running without the animation.
            try {
                initStart();
                mProcessAnimDrawable = new GifDrawable(getResources(), R.drawable.processing_animation);
                detectProcessAnim.setImageDrawable(mProcessAnimDrawable);
                detectProcessAnim.setVisibility(View.VISIBLE);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    public void isNodata(){
        if (car == null) {
            return;
        }
        // Requests history for the car's VIN with the arguments 0 and 20; the inherited compose
        // with bindToLifecycle ties the request to this activity's lifecycle.
        ServiceFactory.getInstance().createService(CarService.class)
                .history(car.getVin(), 0, 20)
                .compose(this.compose(this.bindToLifecycle()))
                .subscribe(new ResultObserver<HistoryResult>() {
                    @Override
                    protected void onHandleSuccess(HistoryResult result) {
                        if (result != null) {
                            if (result.getData() != null) {
                                result.getData().size();
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(int errorCode, String msg) {
                        // 109: no detection history yet
                        if (errorCode == 109) {
                            // Only that code reveals the empty view; any other error shows the
                            // server's msg as a toast.
                            mEmptyView.setVisibility(View.VISIBLE);
                        }else
                            toast(msg);
                    }
                });
    }

    /**
     * Any dialog already showing is dismissed first, so only the latest message is visible. It is
     * made non-cancelable, so the user must press a button. showRight and showLeft are passed
     * through unchanged to disShowRight and disShowLeft.
     */
    final void message(final String text, final boolean showRight, final boolean showLeft) {
        if (messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog.setCancelable(false);
        messageDialog.show(new IMessage() {
            @Override
            public String getMessageText() {
                return text;
            }

            @Override
            public View.OnClickListener getLeftListener() {
                // Whatever the flags, the left button finishes the activity and the right one only
                // dismisses the dialog.
                return v -> DetectionActivity.this.finish();
            }

            @Override
            public View.OnClickListener getRightListener() {
                return v -> messageDialog.dismiss();
            }

            @Override
            public boolean disShowRight() {
                return showRight;
            }

            @Override
            public boolean disShowLeft() {
                return showLeft;
            }

            @Override
            public String getLeftText() {
                return "退出检测";
            }

            @Override
            public String getRightText() {
                return null;
            }
        });
    }

    @OnClick(R.id.history_layout)
    void checkDetectionHistory() {
        // Throttled by view id here, unlike the start button, which passes the view itself.
        if (AntiShake.check(R.id.history_layout))
            return;
        if (isStart) {
            message("正在检测中,请等待", false, true);
        } else {
            Intent intent = new Intent(this, DetectionHistoryChartActivity.class);
            // Forwards the same Car under the CAR_INFO key the target screen reads.
            intent.putExtra(CAR_INFO, car);
            startActivity(intent);
        }
    }

    @OnClick(R.id.compare_layout)
    void compareDetect() {
        if (AntiShake.check(R.id.compare_layout))
            return;
        // Without a car or with an empty VIN the tap is ignored silently.
        if (car != null && !StringUtil.isEmpty(car.getVin())) {
            if (isStart) {
                message("正在检测中,请等待", false, true);
            } else {
                Intent intent = new Intent(this, DetectionChooseActivity.class);
                intent.putExtra(CAR_INFO, car);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact result code starts the check, whatever the requestCode; any other
        // result, including a plain back from HelpActivity, leaves the screen idle.
        if (resultCode == 0x01000001) {
            initStartDetection();
        }
    }

    @Override
    public void onBackPressed() {
        // Same guard as the two back controls in initView.
        if (isStart) {
            message("正在检测中,退出后无法继续检测", false, false);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * The dialog text is the asset "explain.txt" read by readAssetsTxt.
     */
    private void showAgreeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.explain_title);
        builder.setMessage(readAssetsTxt("explain"));
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writes isAgree as true with apply, so the dialog is not shown on later opens.
                BasePreferences basePreferences = new BasePreferences(mContext, "honeywell_user", Context.MODE_PRIVATE);
                SharedPreferences.Editor basePreferencesEditor = basePreferences.edit();
                basePreferencesEditor.putBoolean("isAgree", true);
                basePreferencesEditor.apply();
            }
        });
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Refusing closes the screen and leaves isAgree false, so the dialog returns on
                // the next open.
                DetectionActivity.this.finish();
            }
        });
        builder.show();
    }
    //读取assets中的文本文件
    public String readAssetsTxt(String fileName) {
        // Reads the asset named fileName plus ".txt" into a buffer sized by available() and
        // decodes it as UTF-8. On IOException it returns a fixed error text instead of throwing,
        // so the caller always gets a string.
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = getAssets().open(fileName + ".txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }
    }
}
