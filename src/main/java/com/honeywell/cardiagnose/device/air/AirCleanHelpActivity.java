/*
 * Shows help text for one of three accessory types chosen by the "device_type" extra, and on a
 * button tap asks the server to bind the device ID from "device_data". The tap starts a spinner on
 * the button and schedules the matching bind request three seconds later on a Timer. The
 * ResultObserver callbacks stop the spinner, show the result and set authSuccess, so the next tap
 * closes the screen. The timer is cancelled when the activity is destroyed.
 */
package com.honeywell.cardiagnose.device.air;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.google.gson.JsonObject;
import com.honeywell.cardiagnose.R;
import com.honeywell.cardiagnose.base.BaseActivity;
import com.honeywell.cardiagnose.bean.user.BaseBean;
import com.honeywell.cardiagnose.retrofit.ServiceFactory;
import com.honeywell.cardiagnose.retrofit.services.UserService;
import com.honeywell.cardiagnose.retrofit.subscriber.ResultObserver;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 空气净化器连接帮助页面
 */
public class AirCleanHelpActivity extends BaseActivity{
	@BindView(R.id.help_title1)
	TextView mHelpTitle1;
	@BindView(R.id.help_info1)
	TextView mHelpInfo1;
	@BindView(R.id.help_title2)
	TextView mHelpTitle2;
	@BindView(R.id.help_info2)
	TextView mHelpInfo2;
	@BindView(R.id.sucess_info)
	TextView mSucessInfo;
	@BindView(R.id.bind_air_clean)
	Button mBindAirClean;
	@BindView(R.id.auth_result)
	TextView mAuthResult;
	/**
	 * Spinner drawn at the start of the bind button while a request is pending.
	 */
	ThreeBounce mWaveDrawable;

	/**
	 * The values 2, 3 and 4 select the handled types. It is 0 when the extra is absent; then the
	 * layout's own texts stay, and a tap starts the spinner without sending any request.
	 */
	private int deviceType;
	private String deviceData;
	/**
	 * Becomes true once any reply arrives, success or error, which turns the button from starting
	 * a bind into closing the screen.
	 */
	private boolean authSuccess = false;
	/**
	 * Runs the delayed bind requests; created on the first bind click and cancelled at destroy.
	 */
	private Timer mBindTimer;

	/**
	 * Stopping alone would leave the last frame drawn, so the drawable is also hidden.
	 */
	private void stopWaveDrawable(){
		mWaveDrawable.stop();
		mWaveDrawable.setVisible(false, false);
	}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_clean_help);
        ButterKnife.bind(this);

		Intent intent = getIntent();
		if (intent != null){
			deviceType = intent.getIntExtra("device_type",0);
			deviceData = intent.getStringExtra("device_data");
		}
		mWaveDrawable = new ThreeBounce();
		// setCompoundDrawables draws a drawable with the bounds already set on it, so without
		// these bounds the spinner would have no size.
		mWaveDrawable.setBounds(0, 0, 100, 100);
		mWaveDrawable.setColor(getResources().getColor(R.color.colorAccent));
		mBindAirClean.setCompoundDrawables(mWaveDrawable,null,null,null);
		mWaveDrawable.setVisible(false, false);
		initView();
    }

	public void initView(){
		// Every type writes the same five views, so any other value leaves the layout's default
		// texts in place.
		switch (deviceType){
			case 2://AP
				mHelpTitle1.setText("帮助标题1 空气净化");
				mHelpInfo1.setText("帮助内容1 空气净化");
				mHelpTitle2.setText("帮助标题2 空气净化");
				mHelpInfo2.setText("帮助内容2 空气净化");
				mSucessInfo.setText("<空气净化器三包服务与范围>");
				mBindAirClean.setText("验证空气净化器");
				break;
			case 3://PB
				mHelpTitle1.setText("帮助标题1 车载充电宝");
				mHelpInfo1.setText("帮助内容1 车载充电宝");
				mHelpTitle2.setText("帮助标题2 车载充电宝");
				mHelpInfo2.setText("帮助内容2 车载充电宝");
				mSucessInfo.setText("<车载充电宝三包服务与范围>");
				mBindAirClean.setText("验证车载充电宝");
				break;
			case 4://PC
				mHelpTitle1.setText("帮助标题1 无线充电");
				mHelpInfo1.setText("帮助内容1 无线充电");
				mHelpTitle2.setText("帮助标题2 无线充电");
				mHelpInfo2.setText("帮助内容2 无线充电");
				mSucessInfo.setText("<无线充电三包服务与范围>");
				mBindAirClean.setText("验证无线充电");
				break;
		}
	}

	public void doBindAP(){
		JsonObject mJsonObj = new JsonObject();
		mJsonObj.addProperty("AP_ID",deviceData);
		// Only the AP request carries a Vin, taken from the current car in mSharedPreferences; the
		// other two send only the device ID.
		mJsonObj.addProperty("Vin",mSharedPreferences.getCurrentCar());

		ServiceFactory.getInstance()
				.createService(UserService.class)
				.bindAirClean(getBody(mJsonObj.toString()))
				.compose(compose(this.<BaseBean>bindToLifecycle()))
				.subscribe(new ResultObserver<BaseBean>() {

					@Override
					protected void onHandleSuccess(BaseBean baseBean) {
						stopWaveDrawable();
						mAuthResult.setText("验证成功！");
						mBindAirClean.setText("继续使用");
						authSuccess = true;
						mSucessInfo.setVisibility(View.VISIBLE);
					}

					@Override
					protected void onHandleError(int code, String errorMsg) {
						// The error path turns the text red and still sets authSuccess, so the
						// next tap closes the screen. Only the success path makes mSucessInfo
						// visible.
						stopWaveDrawable();
						mAuthResult.setTextColor(Color.RED);
						mAuthResult.setText("验证失败！\n" + errorMsg);
						mBindAirClean.setText("继续使用");
						authSuccess = true;
					}
				});
	}

	public void doBindPB(){
		JsonObject mJsonObj = new JsonObject();
		// Same flow as doBindAP, with the ID under PB_ID and a different endpoint.
		mJsonObj.addProperty("PB_ID",deviceData);
		ServiceFactory.getInstance()
				.createService(UserService.class)
				.bindPowerBank(getBody(mJsonObj.toString()))
				.compose(compose(this.<BaseBean>bindToLifecycle()))
				.subscribe(new ResultObserver<BaseBean>() {

					@Override
					protected void onHandleSuccess(BaseBean baseBean) {
						stopWaveDrawable();
						mAuthResult.setText("验证成功！");
						mBindAirClean.setText("继续使用");
						authSuccess = true;
						mSucessInfo.setVisibility(View.VISIBLE);
					}

					@Override
					protected void onHandleError(int code, String errorMsg) {
						stopWaveDrawable();
						mAuthResult.setTextColor(Color.RED);
						mAuthResult.setText("验证失败！\n" + errorMsg);
						mBindAirClean.setText("继续使用");
						authSuccess = true;
					}
				});

	}

	public void doBindPC(){
		JsonObject mJsonObj = new JsonObject();
		// Same flow again, with the ID under PC_ID and the wireless charging endpoint.
		mJsonObj.addProperty("PC_ID",deviceData);
		ServiceFactory.getInstance()
				.createService(UserService.class)
				.bindWirelessCharging(getBody(mJsonObj.toString()))
				.compose(compose(this.<BaseBean>bindToLifecycle()))
				.subscribe(new ResultObserver<BaseBean>() {

					@Override
					protected void onHandleSuccess(BaseBean baseBean) {
						stopWaveDrawable();
						mAuthResult.setText("验证成功！");
						mBindAirClean.setText("继续使用");
						authSuccess = true;
						mSucessInfo.setVisibility(View.VISIBLE);
					}

					@Override
					protected void onHandleError(int code, String errorMsg) {
						stopWaveDrawable();
						mAuthResult.setTextColor(Color.RED);
						mAuthResult.setText("验证失败！\n" + errorMsg);
						mBindAirClean.setText("继续使用");
						authSuccess = true;
					}
				});
	}

    @OnClick(R.id.bind_air_clean)
    public void onViewClicked() {
		if (authSuccess){
			finish();
		}else{
			mWaveDrawable.setVisible(true, true);
			mWaveDrawable.start();
			// One Timer is created on the first tap and reused. Each tap made before a reply
			// arrives schedules its own bind task.
			if (mBindTimer == null){
				mBindTimer = new Timer();
			}
			// After 3000 ms the switch on deviceType picks the request; other values send nothing.
			mBindTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					switch (deviceType){
						case 2://AP
							doBindAP();
							break;
						case 3://PB
							doBindPB();
							break;
						case 4://PC
							doBindPC();
							break;
					}
				}
			}, 3000);// 3秒后执行TimeTask的run方法
		}
    }

	@Override
	protected void onDestroy() {
		if (mBindTimer != null){
			// Cancelling drops bind tasks that have not run yet, so no request starts after the
			// screen is gone.
			mBindTimer.cancel();
			mBindTimer = null;
		}
		super.onDestroy();
	}
}
