/*
 * Base screen for the app's activities. It installs a shared layout with a title bar, sends
 * subclass setContentView calls into that layout's content area, and in onCreate sets up the
 * loading and message dialogs, tire preferences and the TireDBManager singleton. Subclasses must
 * call super.onCreate before setContentView or any title helper, because those rely on the views
 * and helpers found there. It also moves Rx streams between the io and main schedulers under a
 * lifecycle binding, forwards lifecycle and touch events to BugOutApi, offers to open OBD settings
 * when no OBD connection is in progress, and keeps the current car id in the field, the database
 * manager and preferences together.
 */
package com.honeywell.cardiagnose.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.testin.analysis.bug.BugOutApi;

import com.gyf.immersionbar.ImmersionBar;
import com.honeywell.cardiagnose.ActivityCollectorUtil;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.database.TireDBManager;
import com.honeywell.cardiagnose.device.obd.OBDSettingActivity;
import com.honeywell.cardiagnose.dialog.IMessage;
import com.honeywell.cardiagnose.dialog.LoadingTipDialog;
import com.honeywell.cardiagnose.dialog.MessageDialog;
import com.honeywell.obd.bluetooth.SppService;
import com.honeywell.tire.util.TirePreferenceUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseActivity extends RxAppCompatActivity{
    private FrameLayout tabBar;
    protected TextView title,back;
    protected ImageView icBack;
    public LoadingTipDialog mProgressDialog;
    private LinearLayout mainLayout;
    public TirePreferenceUtil mSharedPreferences;
    public TireDBManager mTireDBManager;
    public MessageDialog messageDialog;
    private RelativeLayout mLogoView;
    private FrameLayout mBackView;
    String mImei;
    Context baseContext;
    /**
     * Request code used when the unconnected dialog opens OBDSettingActivity; subclasses compare
     * against it in onActivityResult to handle the return.
     */
    public static final int OBD_CONNECT_RESULT = 0x3E8;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through super because this class overrides setContentView to add into mainLayout,
        // which is still null here; this call sets the frame that holds the title bar and
        // mainLayout.
        super.setContentView(R.layout.activity_base);
        mainLayout = findViewById(R.id.mainLayout);
        baseContext = this;
        initTitle();
        initImmersionBar();
        messageDialog = new MessageDialog(this);
        mProgressDialog = new LoadingTipDialog(this);
        mSharedPreferences = new TirePreferenceUtil(this);
        // Snapshot of the saved current car, taken once; setCurrentCar keeps it in step.
        mImei = mSharedPreferences.getCurrentCar();
        mTireDBManager = TireDBManager.getInstance(this);
        // Registers with ActivityCollectorUtil; onDestroy removes it again.
        ActivityCollectorUtil.addActivity(this);
    }

    /**
     * Reads the stored value on every call instead of returning mImei.
     */
    public String getImei(){
        return mSharedPreferences.getCurrentCar();
    }

    protected void showLoadingDialog(){
        // The isFinishing check skips show and dismiss once the activity is closing, when its
        // window may no longer accept dialogs.
        if(!isFinishing()){
            mProgressDialog.show();
        }
    }
    public void dismissLoadingDialog() {
        if (!isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    private void initTitle() {
        tabBar = findViewById(R.id.tabBar);
        title = findViewById(R.id.title);
        icBack = findViewById(R.id.back_image);
        back = findViewById(R.id.back_text);
        mainLayout = findViewById(R.id.mainLayout);
        mLogoView = findViewById(R.id.logo_view);
        mBackView = findViewById(R.id.back_view);
        // The back icon, the back text and the surrounding frame all call onBackClick, which
        // finishes the activity unless a subclass overrides it.
        icBack.setOnClickListener(v -> onBackClick());
        back.setOnClickListener(v -> onBackClick());
        mBackView.setOnClickListener(v -> onBackClick());
    }
    public void onBackClick() {

        BaseActivity.this.finish();
    }
    protected  void initImmersionBar(){
        ImmersionBar.with(this).init();
    }
    public void showLogoView(){
        mLogoView.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        mBackView.setVisibility(View.GONE);
    }
    protected void setTitleLight(){

        mainLayout.setBackgroundColor(getResColor(R.color.white));
        tabBar.setBackgroundColor(getResColor(R.color.white));
        title.setTextColor(getResColor(R.color.black));
        icBack.setImageResource(R.mipmap.icon_back);
        back.setTextColor(this.getResColor(R.color.black));
        // Switches the status bar to dark text so it stays readable on the white title bar.
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
    }
    protected void setTitleText(String text){
        title.setText(text);
    }
    protected void setTitleText(SpannableString text){
        title.setText(text);
    }
    protected void setBackText(String text){
        back.setText(text);
    }
    protected void hideBackButton(){
        this.back.setVisibility(View.GONE);
        this.icBack.setVisibility(View.GONE);
    }
    protected void noTitle(){
        tabBar.setVisibility(View.GONE);
        // Hiding the tab bar and clearing the background lets content reach the top; showTitle
        // reverses both, restoring a black background rather than white.
        mainLayout.setBackgroundColor(this.getResColor(R.color.transparent));
    }
    protected void showTitle(){
        tabBar.setVisibility(View.VISIBLE);
        mainLayout.setBackgroundColor(this.getResColor(R.color.black));
    }
    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View childlayout = mInflater.inflate(layoutResID,null);
        mainLayout.addView(childlayout);
        childlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
    public int getResColor(@ColorRes int id){
        return ContextCompat.getColor(this, id);
    }
    /**
     * Subscribes upstream on the io scheduler, delivers results on the main thread, then applies
     * the lifecycle transformer so the stream ends with the bound lifecycle event.
     */
    protected <T> ObservableTransformer<T, T> compose(final LifecycleTransformer<T> lifecycleTransformer){
        return observable -> observable.subscribeOn(Schedulers.io())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleTransformer);

    }
    public void toast(String toast){
        Toast.makeText(this,toast,Toast.LENGTH_LONG).show();
    }
    protected RequestBody getBody(String jsonStr){
        // Wraps a JSON string as an OkHttp request body with the application/json UTF-8 media
        // type.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , jsonStr);
    }

    @Override
    protected void onDestroy() {
        // Dismisses both dialogs before teardown so no dialog window outlives the activity.
        mProgressDialog.dismiss();
        messageDialog.dismiss();
        super.onDestroy();
        ActivityCollectorUtil.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume, pause and every dispatched touch event are reported to BugOutApi; touch handling
        // still goes on normally through super.
        BugOutApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BugOutApi.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        BugOutApi.onDispatchTouchEvent(this, ev);

        return super.dispatchTouchEvent(ev);
    }
    /**
     * Tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo, so it is true for debuggable
     * builds; any exception yields false.
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }
    public void showUnConnectedDialog(){

        // Shows nothing while SppService reports a connection attempt in progress or the dialog is
        // already up, so repeated calls do not stack dialogs.
        if(!SppService.getInstance().isIsConnecting()){
            if(!messageDialog.isShowing()) {
                messageDialog.show(new IMessage() {
                    @Override
                    public String getMessageText() {
                        return getString(R.string.obd_unconnect_title);
                    }

                    @Override
                    public String getLeftText() {
                       return getString(R.string.continue_text);

                    }

                    @Override
                    public String getRightText() {
                        return getString(R.string.go_connect);

                    }

                    @Override
                    public View.OnClickListener getLeftListener() {
                        return v -> messageDialog.dismiss();

                    }

                    @Override
                    public View.OnClickListener getRightListener() {
                        // The right button opens OBDSettingActivity for a result under
                        // OBD_CONNECT_RESULT.
                        return v -> BaseActivity.this.startActivityForResult( new Intent(baseContext
                                        , OBDSettingActivity.class),
                                OBD_CONNECT_RESULT);

                    }

                    @Override
                    public boolean disShowLeft() {
                        return false;
                    }

                    @Override
                    public boolean disShowRight() {
                        return false;
                    }
                });
            }

        }
    }



    /**
     * Changes the current car in three places that must agree: the mImei field, the TireDBManager
     * and saved preferences, which getImei then returns.
     */
    public void setCurrentCar(String imei){
        Log.e("CLJ", "BaseActovity setCurrentCar " + imei);
        mImei = imei;
        mTireDBManager.setCurrentCar(imei);
        mSharedPreferences.saveCurrentCar(imei);
    }
}
